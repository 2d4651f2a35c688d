/*
 * Lists the payments of one booking note, one row per payment. Each row shows the pay way, the
 * cash and oil-ticket amounts joined with fixed text and the money color, and a paid or unpaid
 * marker.
 */
package com.galtenia.tapp.refactor.ui.wlhy.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.PaidBean;
import com.galtenia.tapp.refactor.util.SpannableStringUtil;

import java.util.List;

public class PaidAdapter extends CommonRVAdapter<PaidBean> {

    public PaidAdapter(Context mContext, List<PaidBean> mItems) {
        super(mContext, mItems);
    }

    @Override
    protected int getBodyLayoutResource(PaidBean item, int position) {
        return R.layout.adapter_paid;
    }

    @Override
    protected void bindBodyData(ViewHolder holder, PaidBean item, int position) {
        TextView paidType = holder.getView(R.id.tv_paid_type);
        TextView paidContent = holder.getView(R.id.tv_paid_content);
        TextView paidStatus = holder.getView(R.id.tv_paid_status);
        paidType.setText(item.getPayWayStr());
        // Both amounts are turned into text with String.valueOf and passed, between the fixed text
        // pieces, to SpannableStringUtil together with the money color.
        paidContent.setText(SpannableStringUtil.jointStringColor("现金", String.valueOf(item.getCashprice()), "元，油票", String.valueOf(item.getOilprice()), "元",
                ContextCompat.getColor(getContext(), R.color.text_money_color)));
        // Only paystatus 2 counts as paid and gets the theme color. Any other value, including 0
        // or an unknown code, shows unpaid in the main text color. Both branches set the color, so
        // a recycled row does not keep the previous color.
        if (item.getPaystatus() == 2) {
            paidStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.app_theme_color));
            paidStatus.setText("已支付");
        } else {
            paidStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.text_main_color));
            paidStatus.setText("未支付");
        }
    }
}
