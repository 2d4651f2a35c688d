/*
 * Renders a list that mixes two kinds of row. The item type chooses the layout and the branch in
 * convert. Type 0 rows show a title. Type 1 rows show an oil name as a chip whose colors follow
 * the item's selection flag, and taps on the chip are sent to the adapter's child-click listener.
 */
package com.galtenia.tapp.ui.driver.mine.oil.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.mine.oil.bean.MultiItemTitle;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilTypeEntity;

import java.util.List;

/**
 * Multi-type list of title rows and oil type rows
 */
public class MultiItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These values must equal what each MultiItemEntity returns from getItemType, since that
     * return value picks the layout registered below.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    private Context context;

    public MultiItemAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        this.context = context;
        // Types are registered in the constructor so that both layouts exist before the first row
        // is created.
        addItemType(TYPE_LEVEL_0, R.layout.actvity_map_multi_title);
        addItemType(TYPE_LEVEL_1, R.layout.actvity_map_multi_item_oil);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                // The cast assumes every type 0 item is a MultiItemTitle; any other class throws
                // ClassCastException here.
                MultiItemTitle lv0 = (MultiItemTitle) item;
                helper.setText(R.id.tv_act_map_title, lv0.getTitle());
                break;
            case TYPE_LEVEL_1:
                OilTypeEntity.OiltypesBean lv1 = (OilTypeEntity.OiltypesBean) item;
                // Both branches set the background and the text color, because a recycled holder
                // keeps the last row's style. For example, a selected chip reused for an
                // unselected item turns back to the normal shape and black text.
                if (!lv1.isColorSelector()) {
                    helper.setBackgroundRes(R.id.tv_act_map_oil, R.drawable.act_map_tv_shape_normal);
                    helper.setTextColor(R.id.tv_act_map_oil, context.getResources().getColor(R.color.colorTextBlack));
                } else {
                    helper.setBackgroundRes(R.id.tv_act_map_oil, R.drawable.act_map_tv_shape_select);
                    helper.setTextColor(R.id.tv_act_map_oil, context.getResources().getColor(R.color.colorPrimary));
                }
                helper.setText(R.id.tv_act_map_oil, lv1.getOilname());
                // Only the chip is registered for clicks. Changing isColorSelector and rebinding
                // the row is left to the listener.
                helper.addOnClickListener(R.id.tv_act_map_oil);
                break;
        }
    }
}
