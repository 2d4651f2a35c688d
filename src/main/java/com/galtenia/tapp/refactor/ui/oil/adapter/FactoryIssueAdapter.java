/*
 * Shows one row per factory-issue record, with the activity name and its balance, the balance
 * coloured green through an HTML font tag.
 */
package com.galtenia.tapp.refactor.ui.oil.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueEntity;

public class FactoryIssueAdapter extends BaseQuickAdapter<FactoryIssueEntity.DataBean, BaseViewHolder> {

    public FactoryIssueAdapter() {
        super(R.layout.item_record_factory);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FactoryIssueEntity.DataBean item) {
        // Both setters chain on the same holder, and Html.fromHtml turns the font tag into a
        // coloured span around the balance value.
        helper.setText(R.id.tv_factory, item.getActivityname())
                .setText(R.id.tv_factory_fee, Html.fromHtml("余额：<font color ='#00CD79'>" + item.getBalance() + "</font>"));
    }
}
