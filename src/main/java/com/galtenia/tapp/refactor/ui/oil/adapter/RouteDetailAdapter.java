/*
 * Binds oil-station beans for a route. Each row shows the name, the station type, and the price as
 * HTML with shrunk currency and unit text. A highway label sits on a pale orange rounded
 * background, and clicks on the go button are reported through the child-click listener.
 */
package com.galtenia.tapp.refactor.ui.oil.adapter;

import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.OilStationBean;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.ui.driver.utils.DpUtil;

public class RouteDetailAdapter extends BaseQuickAdapter<OilStationBean, BaseViewHolder> {

    public RouteDetailAdapter() {
        super(R.layout.item_route_oilstation);
    }

    @Override
    protected void convert(BaseViewHolder helper, OilStationBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_oil_type_bg, item.getStationtypename())
                .setText(R.id.tv_oil_price, Html.fromHtml("<small><small>¥</small></small>" + item.getPrice() + "<small><small>/L起</small></small>"))
                .addOnClickListener(R.id.tv_go);

        TextView textView = helper.getView(R.id.tv_highway_type);
        textView.setBackground(DrawableUtil.getDrawable(DpUtil.dip2px(9f), Color.parseColor("#FFF5EA")));
        // Padding is 7dp on the left and right and 2dp on the top and bottom, each converted to
        // pixels for the screen density.
        textView.setPadding(DpUtil.dip2px(7f),DpUtil.dip2px(2f),DpUtil.dip2px(7f),DpUtil.dip2px(2f));

        textView.setText(item.getHighwaylist());
    }
}
