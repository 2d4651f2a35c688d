/*
 * Shows the details of one trading record passed in through the intent as a Parcelable
 * TradingRecordBean.DataBean, copying its amount, type, counterpart, time, serial number and memo
 * into seven text views. Nothing is loaded from the network; without the extra the views keep
 * their layout text.
 */
package com.galtenia.tapp.refactor.ui.account_funds;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.DateUtils;
import com.galtenia.tapp.refactor.base.activity.BaseHeadActivity;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.TradingRecordBean;

public class TradingRecordDetailActivity extends BaseHeadActivity {

    /**
     * Extra key shared by start and initValue.
     */
    private final static String KEY_TRADING_RECORD_BEAN = "key_trading_record_bean";

    private TextView mTvMoneyType = null;
    private TextView mTvMoney = null;
    private TextView mTvType = null;
    private TextView mTvObject = null;
    private TextView mTvTransferTime = null;
    private TextView mTvFlowNumber = null;
    private TextView mTvRemarks = null;

    public static void start(Activity activity, TradingRecordBean.DataBean dataBean) {
        Intent intent = new Intent(activity, TradingRecordDetailActivity.class);
        intent.putExtra(KEY_TRADING_RECORD_BEAN, dataBean);
        activity.startActivity(intent);
    }

    /**
     * The view fields are null until this runs; initValue writes to them and so depends on it
     * having run first.
     */
    @Override
    public void initViews() {
        super.initViews();
        mTvMoneyType = (TextView) findViewById(R.id.tv_moneytype);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvObject = (TextView) findViewById(R.id.tv_object);
        mTvTransferTime = (TextView) findViewById(R.id.tv_transfer_time);
        mTvFlowNumber = (TextView) findViewById(R.id.tv_flow_number);
        mTvRemarks = (TextView) findViewById(R.id.tv_remarks);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("交易详情");
        if (getIntent() != null) {
            TradingRecordBean.DataBean dataBean = getIntent().getParcelableExtra(KEY_TRADING_RECORD_BEAN);
            if (dataBean != null) {
                // A symbol of 2 selects the first label and a plus sign; every other value,
                // including 0, selects the second label and a minus sign, so an amount string of
                // 12.50 shows as +12.50 or -12.50.
                mTvMoneyType.setText(dataBean.getSymbol() == 2 ? "入账金额" : "支出金额");
                mTvMoney.setText((dataBean.getSymbol() == 2 ? "+" : "-") + dataBean.getAmountstr());
                mTvType.setText(dataBean.getTradename());
                mTvObject.setText(dataBean.getTradeobjname());
                // The trade time is a long handed to DateUtils.longToDate for formatting.
                mTvTransferTime.setText(DateUtils.longToDate(dataBean.getTradetime()));
                mTvFlowNumber.setText(dataBean.getTransid());
                mTvRemarks.setText(dataBean.getMemo());
            }
        }
    }


    @Override
    public int bindLayoutId() {
        return R.layout.activity_trading_record_detail;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

}
