/*
 * Shows one successful recharge record in detail. It reads the record passed under RECORD_ITEM and
 * writes the amount, charge type, card number, transaction id, trade time and memo into the bound
 * text views. Each value goes through StringUtils.isEmetyString before display. The toolbar title
 * is set in the same step.
 */
package com.galtenia.tapp.refactor.ui.oilcard;

import android.widget.TextView;

import butterknife.BindView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseActivity;
import com.galtenia.tapp.refactor.network.entity.gson.oilcard.RechargeRecordEntity;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.widget.MyToolBar;

/**
 * 充值详情
 */
public class OilcardRechargeFinishedActivity extends BaseActivity {
    /**
     * Extra key for the record; it must match the literal "item" that
     * OilCardRechargeRecordActivity uses when it starts this screen.
     */
    public static final String RECORD_ITEM = "item";

    @BindView(R.id.mytoolbar)
    MyToolBar toolbar;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.tv_detail_money)
    TextView tvDetailMoney;
    @BindView(R.id.tv_detail_type)
    TextView tvDetailType;
    @BindView(R.id.tv_detail_cardid)
    TextView tvDetailCardid;
    @BindView(R.id.tv_detail_number)
    TextView tvDetailNumber;
    @BindView(R.id.tv_detail_time)
    TextView tvDetailTime;
    @BindView(R.id.tv_detail_remark)
    TextView tvDetailRemark;


    @Override
    public void initViews() {
        super.initViews();
        initView();
    }

    private void initView() {
        toolbar.setTitleText("充值详情");
        // The record must be present as a Parcelable extra, because item is dereferenced right
        // away.
        RechargeRecordEntity.PageBean.ListBean item = getIntent().getParcelableExtra(RECORD_ITEM);
        // The amount is prefixed with "+" before formatting, matching how the record list shows
        // it.
        tvDetailMoney.setText(StringUtils.isEmetyString("+" + item.getAmount()));
        tvDetailType.setText(StringUtils.isEmetyString(item.getChargeinType()));
        tvDetailCardid.setText(StringUtils.isEmetyString(item.getCardno()));
        tvDetailNumber.setText(StringUtils.isEmetyString(item.getTransid()));
        tvDetailTime.setText(StringUtils.isEmetyString(item.getTradeTime()));
        tvDetailRemark.setText(StringUtils.isEmetyString(item.getMemo()));
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_oilcard_record_detail;
    }
}
