/*
 * Shows a flat list of gas number options, all in one layout. Each entity's title fills a chip,
 * and its select flag chooses the selected or the normal style.
 */
package com.galtenia.tapp.ui.driver.mine.oil.order_confirmation.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OrderComfirmGasNumEntity;

public class OrderComfirmGasNumAdapter extends BaseQuickAdapter<OrderComfirmGasNumEntity, BaseViewHolder> {
    Context context;

    public OrderComfirmGasNumAdapter(Context context) {
        // This single layout is used for every item, so unlike the multi-type adapter no item type
        // is needed.
        super(R.layout.act_order_comfirm_gas_num_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderComfirmGasNumEntity item) {
        helper.setText(R.id.tv_act_map_oil, item.getTitle());
        // Both branches set the color and the background, because rows are recycled. After
        // changing isSelect, the caller has to notify the adapter before the new style shows.
        if (item.isSelect()) {
            helper.setBackgroundRes(R.id.tv_act_map_oil, R.drawable.act_map_tv_shape_select);
            helper.setTextColor(R.id.tv_act_map_oil, context.getResources().getColor(R.color.colorPrimary));
        } else {
            helper.setTextColor(R.id.tv_act_map_oil, context.getResources().getColor(R.color.colorTextBlack));
            helper.setBackgroundRes(R.id.tv_act_map_oil, R.drawable.act_map_tv_shape_normal);
        }
    }
}
