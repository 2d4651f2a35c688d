/*
 * Binds recharge records into rows of item_oilcard_recharge_record: trade name, trade time, the
 * amount with a leading "+", and a status label. The label's text, colors and background depend on
 * the status code. Status 4 shows success with a green label and a dark amount. Status 5 shows
 * failure and any other code shows processing, both with a red amount and the label's original
 * text colors. Those colors are captured from the layout on the first bind of each row view,
 * because a recycled row may still carry the green of an earlier success row.
 */
package com.galtenia.tapp.refactor.ui.oilcard.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.oilcard.RechargeRecordEntity;
import com.galtenia.tapp.toolutils.StringUtils;

public class RechargeRecordAdapter extends BaseQuickAdapter<RechargeRecordEntity.PageBean.ListBean, BaseViewHolder> {
    Context context;
    /**
     * Starts at zero; returned by getCount.
     */
    private int count = 0;
    /**
     * Starts at zero; returned by getMoney.
     */
    private double money = 0;
    OnGetCountDataListener onGetCountDataListener;

    public RechargeRecordAdapter(Context context) {
        super(R.layout.item_oilcard_recharge_record);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecordEntity.PageBean.ListBean item) {
        helper.setText(R.id.tv_record_title, StringUtils.isEmetyString(item.getTradeName()))
                .setText(R.id.tv_record_time, StringUtils.isEmetyString(item.getTradeTime()))
                .setText(R.id.tv_record_money, StringUtils.isEmetyString("+" + item.getAmount()));

        TextView stateView = helper.getView(R.id.tv_record_state);
        // Saved once per view, before any status color is applied, under the view's own id as the
        // tag key. Later binds of the recycled view can then restore the layout's ColorStateList.
        if (stateView.getTag(R.id.tv_record_state) == null) {
            stateView.setTag(R.id.tv_record_state, stateView.getTextColors());
        }
        // For example, status 4 shows success in green, 5 shows failure, and 1 or 3 shows
        // processing. The label is made visible in every branch.
        if (item.getStatus() == 4) {
            helper.setVisible(R.id.tv_record_state, true);
            helper.setText(R.id.tv_record_state, "充值成功");
            helper.setTextColor(R.id.tv_record_state, context.getResources().getColor(R.color.tv_2ecc71));
            helper.setTextColor(R.id.tv_record_money, context.getResources().getColor(R.color.gray33));
            helper.setBackgroundRes(R.id.tv_record_state, R.drawable.shape_apply_hollow_lightgreen);
        } else if (item.getStatus() == 5) {
            helper.setVisible(R.id.tv_record_state, true);
            helper.setText(R.id.tv_record_state, "充值失败");
            // Restores the saved layout colors, undoing the green a recycled success row may
            // carry.
            stateView.setTextColor((ColorStateList) stateView.getTag(R.id.tv_record_state));
            helper.setTextColor(R.id.tv_record_money, context.getResources().getColor(R.color.red));
            helper.setBackgroundRes(R.id.tv_record_state, R.drawable.shape_apply_hollw_lightblue);
        } else {
            helper.setVisible(R.id.tv_record_state, true);
            helper.setText(R.id.tv_record_state, "正在处理");
            // Same restore as the failure branch; only the label text differs.
            stateView.setTextColor((ColorStateList) stateView.getTag(R.id.tv_record_state));
            helper.setTextColor(R.id.tv_record_money, context.getResources().getColor(R.color.red));
            helper.setBackgroundRes(R.id.tv_record_state, R.drawable.shape_apply_hollw_lightblue);
        }

    }

    public int getCount() {
        return count;
    }

    public double getMoney() {
        return money;
    }

    public void setOnGetCountDataListener(OnGetCountDataListener onGetCountDataListener) {
        this.onGetCountDataListener = onGetCountDataListener;
    }

    /**
     * Callback that reports a count and an amount of money together.
     */
    public interface OnGetCountDataListener {
        void getCount(int count, double money);

    }
}
