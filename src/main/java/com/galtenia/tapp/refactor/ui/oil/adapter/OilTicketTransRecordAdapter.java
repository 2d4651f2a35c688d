/*
 * Shows oil-ticket transfer records. A record whose receiving id equals the saved TjId is shown as
 * incoming, with a plus sign and the sender's name in small grey text under the type name. Any
 * other record is shown as outgoing, with a minus sign and the recipient's name. The creation time
 * is split onto two lines as date and time.
 */
package com.galtenia.tapp.refactor.ui.oil.adapter;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.DateUtils;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilTradeRecordEntity;

public class OilTicketTransRecordAdapter extends BaseQuickAdapter<OilTradeRecordEntity, BaseViewHolder> {

    public OilTicketTransRecordAdapter() {
        super(R.layout.item_oil_ticket_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, OilTradeRecordEntity item) {
        // The comparison is on strings: totjid is concatenated with an empty string, so 123 is
        // compared with the stored text 123, and when nothing is stored the default empty string
        // is compared.
        if (TextUtils.equals(SPUtils.get("TjId", ""), item.getTotjid() + "")) {
            // A null counterparty name drops the second line entirely, leaving just the type name.
            helper.setText(R.id.tv_record_type, Html.fromHtml(item.getTypename() + (item.getFromname() == null ? "" : "<br><small><font color ='#999999'>" + item.getFromname() + "</font></small>")))
                    .setText(R.id.tv_record_fee, "+" + item.getAmount());
        } else {
            helper.setText(R.id.tv_record_type, Html.fromHtml(item.getTypename() + (item.getToname() == null ? "" : "<br><small><font color ='#999999'>" + item.getToname() + "</font></small>")))
                    .setText(R.id.tv_record_fee, "-" + item.getAmount());
        }
        String date = "";
        String time = "";
        // A zero timestamp clears the time cell. Otherwise the formatted string is split on
        // spaces, with the first piece on line one and the second on line two, so the format must
        // contain a space or split[1] throws.
        if (item.getCreatetime() != 0) {
            String[] split = DateUtils.longToDateYMds(item.getCreatetime()).split(" ");
            date = split[0];
            time = split[1];
        }
        helper.setText(R.id.tv_record_time, item.getCreatetime() != 0 ? Html.fromHtml(date + "<br>" + time) : "");
    }
}
