/*
 * Binds one oil grade per row of item_station_oiltype_price: its name, the member price with the
 * RMB sign, the market price and, when it is positive, a per-litre price-cut badge.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationDetailInfo;

public class OilTypeAdapter extends BaseQuickAdapter<OilStationDetailInfo.OilpricetlistBean, BaseViewHolder> {
    private Context context;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public OilTypeAdapter(Context context) {
        super(R.layout.item_station_oiltype_price);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OilStationDetailInfo.OilpricetlistBean item) {
//        油品名称
        helper.setText(R.id.tv_oil_oiltype, StringUtils.isEmetyString(item.getOiltypename()));
        //        会员价
        helper.setText(R.id.tv_oil_price, context.getResources().getString(R.string.rmb) + item.getVipprice());
//        市场价
        helper.setText(R.id.tv_oil_market_price, "市场价:" + item.getReleaseprice());
//        直降
        TextView textView = helper.getView(R.id.tv_oil_price_down);
        // A cut of zero or less hides the badge with GONE, so its space collapses; setting
        // visibility in both branches also resets recycled rows.
        if (item.getAccountPrice() > 0) {//若直降大于零，则显示，否者不显示
            textView.setVisibility(View.VISIBLE);
            textView.setText("直降" + item.getAccountPrice() + "元/L");
        } else {
            textView.setVisibility(View.GONE);
        }


    }
}
