/*
 * Binds each vehicle record to one row of a BaseQuickAdapter list, which inflates
 * item_car_apply_record and calls convert for each row it shows. The record's type sets the row
 * title, the tag in brackets after the plate and which action area can appear. Its status then
 * sets the label text and color. Child click listeners registered on the holder send taps on the
 * fail-reason text and on the agree and refuse buttons to the adapter's item-child click listener,
 * so the screen hosting the list decides what those taps do.
 */
package com.galtenia.tapp.refactor.ui.personal_information.adapter;

import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.CarInfoEntity;
import com.galtenia.tapp.toolutils.DateUtil;

public class CarApplyRecordAdapter extends BaseQuickAdapter<CarInfoEntity, BaseViewHolder> {

    /**
     * Only the row layout is given here; the records reach the base adapter through its own data
     * methods.
     */
    public CarApplyRecordAdapter() {
        super(R.layout.item_car_apply_record);
    }

    /**
     * carType starts empty, so for a type other than 1, 2 or 3 the plate line ends in an empty
     * "()". The title, status label and visibilities are then left as an earlier bind of this
     * reused row set them.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final CarInfoEntity item) {
        TextView tvApplyTitle = helper.getView(R.id.tv_apply_title);
        TextView tvCarLicense = helper.getView(R.id.tv_car_license);
        TextView tvCarParameter = helper.getView(R.id.tv_car_parameter);
        TextView tvStateFailReason = helper.getView(R.id.tv_state_fail_reason);
        TextView tvCarCheckState = helper.getView(R.id.tv_car_check_state);
        TextView tvCarOwner = helper.getView(R.id.tv_car_owner);
        ConstraintLayout cons = helper.getView(R.id.cons);
        final String carnum = item.getCarnum();
        String carType = "";
        int state = item.getStatus();
        int type = item.getType();

        // Type 1 hides the agree/refuse area. The fail-reason text is shown, and made tappable,
        // only for status 3.
        if (type == 1) { // 车辆认证
            tvApplyTitle.setText("车辆认证");
            cons.setVisibility(View.GONE);
            carType = "我的车辆";
            if (state == 1) { // 审核中
                tvCarCheckState.setText("审核中");
                tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.c_ff7200));
                tvStateFailReason.setVisibility(View.GONE);
            } else if (state == 2) { // 审核通过
                tvCarCheckState.setText("审核通过");
                tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.c_00CD79));
                tvStateFailReason.setVisibility(View.GONE);
            } else if (state == 3) { // 审核未通过
                tvCarCheckState.setText("审核未通过");
                tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.c_F23C2C));
                tvStateFailReason.setVisibility(View.VISIBLE);
                // Registers the fail-reason text as a child click target, so a tap on it reaches
                // the adapter's item-child click listener instead of the row click.
                helper.addOnClickListener(R.id.tv_state_fail_reason);
            }
        } else if (type == 2) {  // 车辆申请
            tvApplyTitle.setText("车辆申请");
            tvCarOwner.setText("申请司机：" + item.getName() + " " + item.getMobile());
            helper.addOnClickListener(R.id.tv_car_agree).addOnClickListener(R.id.tv_car_refuse);
            carType = "我的车辆";
            tvStateFailReason.setVisibility(View.GONE);
            if (state == 1) { // 待确认
                tvCarCheckState.setText("待确认");
                tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.c_ff7200));
                cons.setVisibility(View.VISIBLE);
            } else if (state == 2) {  // 已同意
                cons.setVisibility(View.GONE);
                tvCarCheckState.setText("已同意");
                tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.c_00CD79));
            }else if (state == 3) {  // 已拒绝
                cons.setVisibility(View.GONE);
                tvCarCheckState.setText("已拒绝");
                tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.c_ff7200));
            } else if (state == 7) { // 已失效
                cons.setVisibility(View.GONE);
                tvCarCheckState.setText("已失效");
                tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.c_ff7200));
            } else if (state == 4) { // 已取消授权
                cons.setVisibility(View.GONE);
                tvCarCheckState.setText("已取消授权");
                tvCarCheckState.setTextColor(mContext.getResources().getColor(R.color.c_ff7200));
            }
        }  else if (type == 3) {  // 我的申请
            tvApplyTitle.setText("我的申请");
            cons.setVisibility(View.GONE);
            carType = "授权车辆";
            tvCarCheckState.setText("");
            tvStateFailReason.setVisibility(View.GONE);
        }

        // Renders the plate in bold, followed by the type tag in small gray brackets. For example,
        // plate "ABC123" with type 1 shows a bold ABC123 and then a small gray (我的车辆).
        tvCarLicense.setText(Html.fromHtml("<strong>" + carnum + "</strong>" + " <font color ='#999999'><small>" + "(" + carType + ")" + "</small></font>"));
        tvCarParameter.setText(item.getCartype()); // 车辆参数
        // The record time is formatted by DateUtil with the pattern yyyy-MM-dd HH:mm.
        helper.setText(R.id.tv_apply_time, DateUtil.getTime(item.getTime(), "yyyy-MM-dd HH:mm"));
    }
}
