/*
 * Binds a mixed coupon list into two layouts: view type 0 is a header row showing a coupon count,
 * and view type 1 is a coupon card built from the entity's CouponListDTOBean. The base multi-item
 * adapter picks each row's layout from the entity's item type, so the 0 and 1 keys registered in
 * the constructor must match the types the entities report. For card rows, the bean's status picks
 * the colour scheme and whether the choose marker shows. The amount, title, spending threshold,
 * expiry and description text are then filled in for every card.
 */
package com.galtenia.tapp.refactor.ui.oil.adapter;

import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.CouponMultiEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.TYWPayEntity;

import java.util.List;

public class CouponAdapter extends BaseMultiItemQuickAdapter<CouponMultiEntity, BaseViewHolder> {

    public CouponAdapter(List<CouponMultiEntity> data) {
        super(data);
        // Maps item type 0 to the header layout and type 1 to the card layout; convert handles
        // only these two types.
        addItemType(0, R.layout.item_discount_title);
        addItemType(1, R.layout.item_discount_detail);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CouponMultiEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                // The header row shows only the count string that the entity supplies.
                helper.setText(R.id.tv_discount_count, item.getCouponNumber());
                break;
            case 1:
                TYWPayEntity.CouponListDTOBean bean = item.getCouponDTOBean();
                ConstraintLayout dis_body = (ConstraintLayout) helper.getView(R.id.ll_dis_body);
                TextView discount_money = (TextView) helper.getView(R.id.tv_discount_money);
                TextView discount_type = (TextView) helper.getView(R.id.tv_discount_type);
                TextView discount_date = (TextView) helper.getView(R.id.tv_discount_date);
                TextView discount_money_off = (TextView) helper.getView(R.id.tv_discount_money_off);
                TextView discount_hint = (TextView) helper.getView(R.id.tv_discount_hint);
                TextView cb_discount_choose = (TextView) helper.getView(R.id.cb_discount_choose);
                // Status 1 is the selectable style: warm background, brown text on all five
                // labels, and a visible choose marker whose selected state copies bean.isCheck(),
                // so a selection change shows only after the row is rebound.
                if (bean.getStatus() == 1) {
                    dis_body.setBackground(mContext.getResources().getDrawable(R.drawable.shape_f7e2c9_dp5));
                    discount_money.setTextColor(mContext.getResources().getColor(R.color.c_966328));
                    discount_type.setTextColor(mContext.getResources().getColor(R.color.c_966328));
                    discount_date.setTextColor(mContext.getResources().getColor(R.color.c_966328));
                    discount_money_off.setTextColor(mContext.getResources().getColor(R.color.c_966328));
                    discount_hint.setTextColor(mContext.getResources().getColor(R.color.c_966328));
                    cb_discount_choose.setVisibility(View.VISIBLE);
                    cb_discount_choose.setSelected(bean.isCheck());
                } else if (bean.getStatus() == 2) {
                    dis_body.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_white_5dp));
                    discount_money.setTextColor(mContext.getResources().getColor(R.color.c_cccccc));
                    discount_type.setTextColor(mContext.getResources().getColor(R.color.gray99));
                    discount_date.setTextColor(mContext.getResources().getColor(R.color.c_cccccc));
                    discount_money_off.setTextColor(mContext.getResources().getColor(R.color.c_cccccc));
                    discount_hint.setTextColor(mContext.getResources().getColor(R.color.gray99));
                    cb_discount_choose.setVisibility(View.GONE);
                }
                // The nested small tags shrink the currency symbol relative to the amount; an
                // amount of 20 renders as a reduced symbol followed by a full-size 20.
                discount_money.setText(Html.fromHtml("<small><small>" + mContext.getResources().getString(R.string.rmb) + "</small></small>" + bean.getCouponMoney()));
                discount_type.setText(bean.getCouponTitle());
                // The threshold amount is wrapped in fixed text, so a condition money of 100 shows
                // as 满100可用.
                discount_money_off.setText("满" + bean.getCouponConditionMoney() + "可用");
                // The end date is shown as the bean returns it, after the fixed prefix.
                discount_date.setText("有效期至" + bean.getExpireDateEnd());
                discount_hint.setText(bean.getCouponDescription());
                break;
        }
    }
}
