/*
 * Binds a mixed insurance list in which each item's type picks one of four row layouts: type 1 is
 * a category heading, types 2 and 3 are product cards, and type 4 is a footer. After each bind,
 * the adapter keeps the row's container views and measures its content and footer blocks, leaving
 * their heights in public fields for outside code to read.
 */
package com.galtenia.tapp.refactor.ui.insurance.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuranceProductBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.MyMultipleItem;

import java.util.List;

public class InsuranceAdapter extends BaseMultiItemQuickAdapter<MyMultipleItem, BaseViewHolder> {

    private Context context;
    /**
     * These views and heights are overwritten on every bind, so they describe whichever row was
     * bound last; a view field is null when that row's layout lacks its id.
     */
    public LinearLayout ll;
    public RelativeLayout rl;
    public LinearLayout footer;
    public int contentH;
    public int footerH;

    public InsuranceAdapter(List data, Context context) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.insurance_item);
        addItemType(2, R.layout.item_insurance_lk);
        addItemType(3, R.layout.item_insurance);
        // Type 4 has no case in convert, so footer rows only go through the lookups and measuring
        // at the end.
        addItemType(4, R.layout.insurance_footer_view);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyMultipleItem item) {

        switch (helper.getItemViewType()) {
            case 1:
                String keyWord = item.getBeanX().getProductType().getTypename();
                String hotInsurance = item.getBeanX().getProductType().getTypetitle();
                helper.setText(R.id.tv_name, keyWord);
                helper.setText(R.id.tv_desc, " - " + hotInsurance);
                break;
            case 2:
                // This variable is declared in the switch body, so case 3 reuses it without
                // declaring it again.
                InsuranceProductBean.ProductsBeanX.ProductsBean bean = item.getBean();

                Glide.with(context).load(bean.getImguri()).into((ImageView) helper.getView(R.id.iv_avator));
                helper.setText(R.id.tv_insurance_tittle, bean.getName());
                helper.setText(R.id.tv_insurance_content, bean.getIntroduction());
                helper.setText(R.id.tv_insurance_price, "￥" + bean.getPrice() + "起");
                // The name view is optional in the layout; getView returns null when it is absent,
                // and then the text is skipped.
                if (helper.getView(R.id.tv_insurance_name) != null) {
                    helper.setText(R.id.tv_insurance_name, bean.getCompanysimplename());
                }

                break;
            case 3:
                bean = item.getBean();
                Glide.with(context).load(bean.getImguri()).into((ImageView) helper.getView(R.id.iv_avator));
                helper.setText(R.id.tv_insurance_tittle, bean.getName());
                helper.setText(R.id.tv_insurance_content, bean.getIntroduction());
                helper.setText(R.id.tv_insurance_price, "￥" + bean.getPrice() + "起");

                if (helper.getView(R.id.tv_insurance_name) != null) {
                    helper.setText(R.id.tv_insurance_name, bean.getCompanysimplename());
                }
                break;
        }

        ll = helper.getView(R.id.ll);
        rl = helper.getView(R.id.rl);
        footer = helper.getView(R.id.ll_footer);
        if (null != rl) {
            // A measure spec of 0 means unspecified mode with size 0, so the block reports its
            // natural, unconstrained height; for example, a block that wraps to 120 px gives
            // contentH 120.
            rl.measure(0, 0);
            contentH = rl.getMeasuredHeight();
        }
        if (null != footer) {
            footer.measure(0, 0);
            footerH = footer.getMeasuredHeight();
        }
    }


}
