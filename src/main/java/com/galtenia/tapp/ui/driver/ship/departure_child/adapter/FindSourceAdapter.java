package com.galtenia.tapp.ui.driver.ship.departure_child.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.FindSourceBean;

/**
 * One row per goods source of the find-goods list: route, goods, car, publisher and time; the
 * phone icon is a child click.
 */
public class FindSourceAdapter extends BaseQuickAdapter<FindSourceBean.ListBean, BaseViewHolder> {

    public FindSourceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindSourceBean.ListBean item) {
        helper.setText(R.id.tv_source_route, item.getScity() + " → " + item.getEcity())
                .setText(R.id.tv_source_goods, item.getGoodsname())
                .setText(R.id.tv_source_car, item.getCartinfo())
                .setText(R.id.tv_source_name, item.getName())
                .setText(R.id.tv_source_time, item.getPubtime())
                .addOnClickListener(R.id.iv_source_call);
    }
}
