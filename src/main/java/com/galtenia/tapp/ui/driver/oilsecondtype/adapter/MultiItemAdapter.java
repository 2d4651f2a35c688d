/*
 * Builds a two-level list in which title rows (type 0) show a MultiItemTitle's text and gun rows
 * (type 1) show a GaslistBean as "N号枪". Each gun row is styled as normal or selected from the
 * entity's isColorSelector flag. Its tap is reported through the adapter's child-click listener,
 * so the caller toggles the flag and refreshes the list.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.mine.oil.bean.MultiItemTitle;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationDetailInfo;

import java.util.List;

public class MultiItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private Context context;

    public MultiItemAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        // Each entity's item type must be one of these two keys; the switch below casts by type,
        // so a type-0 entity that is not a MultiItemTitle throws a ClassCastException.
        addItemType(TYPE_LEVEL_0, R.layout.actvity_map_multi_title);
        addItemType(TYPE_LEVEL_1, R.layout.actvity_map_multi_item_oil);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                MultiItemTitle title = (MultiItemTitle) item;
                helper.setText(R.id.tv_act_map_title, title.getTitle());
                break;
            case TYPE_LEVEL_1:
                OilStationDetailInfo.GaslistBean gas = (OilStationDetailInfo.GaslistBean) item;
                // Both branches set the background and the text colour, so a recycled row never
                // keeps the other state's style.
                if (!gas.isColorSelector()) {
                    helper.setBackgroundRes(R.id.tv_act_map_oil, R.drawable.act_map_tv_shape_normal);
                    helper.setTextColor(R.id.tv_act_map_oil, context.getResources().getColor(R.color.colorTextBlack));
                } else {//被选定
                    helper.setBackgroundRes(R.id.tv_act_map_oil, R.drawable.act_map_tv_shape_select);
                    helper.setTextColor(R.id.tv_act_map_oil, context.getResources().getColor(R.color.colorPrimary));
                }
                helper.setText(R.id.tv_act_map_oil, gas.getGasnum() + "号枪");
                // Registers the tap with the adapter's child-click callback instead of a listener
                // owned by the row, so the caller gets the adapter position.
                helper.addOnClickListener(R.id.tv_act_map_oil);//第一层添加点击事件
                break;
        }
    }
}
