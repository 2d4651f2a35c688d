/*
 * Binds customer service entries to rows of the customer_item layout, loading each logo with Glide
 * and filling in the company name, phone and business scope text.
 */
package com.galtenia.tapp.refactor.ui.insurance.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.CustomerServiceBean;

public class CustomerServiceAdapter extends BaseQuickAdapter<CustomerServiceBean, BaseViewHolder> {

    private Context context;

    public CustomerServiceAdapter(Context context) {
        super(R.layout.customer_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerServiceBean item) {

        // The image load uses the context kept from the constructor, not the row's own view.
        Glide.with(context).load(item.getLogouri()).into((ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.tv_company, item.getSimplename() + "：");
        // Appending an empty string turns whatever the getter returns into text, so a null value
        // shows as the word null.
        helper.setText(R.id.tv_phone, item.getGuestphone() + "");
        helper.setText(R.id.tv_desc, item.getBizscope() + "");

    }
}
