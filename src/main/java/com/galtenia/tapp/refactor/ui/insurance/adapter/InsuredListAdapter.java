/*
 * Binds one insured policy to each row of insured_list_item: a status label and colour, the policy
 * fields with Chinese labels, and the total price. Clicks on the row and on its two action buttons
 * are registered as child clicks, which the hosting fragment handles.
 */
package com.galtenia.tapp.refactor.ui.insurance.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuredListBean;
import com.galtenia.tapp.refactor.util.DrawableUtil;

public class InsuredListAdapter extends BaseQuickAdapter<InsuredListBean.DataBean, BaseViewHolder> {

    private Context context;

    public InsuredListAdapter(Context context) {
        super(R.layout.insured_list_item);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, InsuredListBean.DataBean item) {

        holder.addOnClickListener(R.id.ll_item);
        TextView opera1 = holder.getView(R.id.tv_opera1);
        TextView opera2 = holder.getView(R.id.tv_opera2);
        TextView status = holder.getView(R.id.tv_insurance_status);
        // Rows are recycled, so the first action button is made visible again on every bind.
        holder.setVisible(R.id.tv_opera1, true);
        holder.addOnClickListener(R.id.tv_opera1);
        holder.addOnClickListener(R.id.tv_opera2);
        // The second button gets a background built from the dp15 dimension and the app theme
        // colour.
        opera2.setBackground(DrawableUtil.getDrawable(context.getResources().getDimensionPixelOffset(R.dimen.dp15), ContextCompat.getColor(context, R.color.app_theme_color)));
        // Status 1 shows "insured" in green and status 2 shows "expired" in gray; any other value
        // leaves the text and colour from the layout or from the row's previous bind.
        if (item.getStatus() == 1) {
            status.setText("已承保");
            status.setTextColor(context.getResources().getColor(R.color.c_3dd599));
        } else if (item.getStatus() == 2) {
            status.setText("已过期");
            status.setTextColor(context.getResources().getColor(R.color.gray99));
        }
        holder.setText(R.id.tv_insurance_name, item.getInsuranceName());
        holder.setText(R.id.tv_insurance_desc, item.getProductName());
        holder.setText(R.id.tv_insurance_num, "保 单 号：" + item.getPolicyNo());
        holder.setText(R.id.tv_insurance_time, "投保时间：" + item.getInsureTime());
        holder.setText(R.id.tv_insurance_times, "保障期间：" + item.getEffectedAt() + " 至 " + item.getExpiredAt());
        holder.setText(R.id.tv_insurance_people, "投 保 人：" + item.getAppName());
        // An empty or null insured name shows all vehicle occupants as the insured party.
        if (TextUtils.isEmpty(item.getInsurantName())) {
            holder.setText(R.id.tv_insurance_owner, "被 保 人：全车人员");
        } else {
            holder.setText(R.id.tv_insurance_owner, "被 保 人：" + item.getInsurantName());
        }
        holder.setText(R.id.tv_price_sum, "￥" + item.getPrice());
    }
}
