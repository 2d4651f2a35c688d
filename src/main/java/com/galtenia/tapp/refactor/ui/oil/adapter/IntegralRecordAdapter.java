/*
 * Renders each points record as a row of type name, description, creation date and points amount.
 * The three text fields pass through StringUtils.isEmetyString before display, and the creation
 * timestamp is formatted by DateUtils.longToDateYMd.
 */
package com.galtenia.tapp.refactor.ui.oil.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.DateUtils;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.IntegralRecordEntity;
import com.galtenia.tapp.toolutils.StringUtils;

public class IntegralRecordAdapter extends BaseQuickAdapter<IntegralRecordEntity, BaseViewHolder> {

    public IntegralRecordAdapter() {
        super(R.layout.item_integral_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralRecordEntity item) {
        // The four chained setText calls each write a separate TextView of item_integral_record
        // from the same record.
        helper.setText(R.id.tv_integral_type, StringUtils.isEmetyString(item.getTypeName()))
                .setText(R.id.tv_integral_order, StringUtils.isEmetyString(item.getDescription()))
                .setText(R.id.tv_integral_time, DateUtils.longToDateYMd(item.getCreateTime()))
                .setText(R.id.tv_integral_number, StringUtils.isEmetyString(item.getIntegral()));
    }
}
