/*
 * Shows a recharge receipt with amount, order number, payment type and time, all passed as string
 * extras by start, and closes when the check button is tapped. initViews looks up the four text
 * views, and initValue fills them from the extras through the getters.
 */
package com.galtenia.tapp.refactor.ui.account_funds;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseHeadActivity;

/**
 * <p>文件描述：充值成功</p>
 */
public class RechargeSuccessActivity extends BaseHeadActivity implements View.OnClickListener {
    /**
     * The keys are private, so this file's start method is the way to build a matching intent.
     */
    private static final String KEY_MONEY = "key_money";
    private static final String KEY_ORDER_NUMBER = "key_order_number";
    private static final String KEY_TYPE = "key_type";
    private static final String KEY_TIME = "key_time";

    public static void start(Activity activity, String money, String orderNumber, String type, String time) {
        Intent intent = new Intent(activity, RechargeSuccessActivity.class);
        intent.putExtra(KEY_MONEY, money);
        intent.putExtra(KEY_ORDER_NUMBER, orderNumber);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_TIME, time);
        activity.startActivity(intent);
    }

    TextView mTvRechargeMoneyHint;
    TextView mTvOrderNumber;
    TextView mTvType;
    TextView mTvTime;

    @Override
    public void initViews() {
        super.initViews();
        mTvRechargeMoneyHint = (TextView) findViewById(R.id.tv_recharge_money_hint);
        mTvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvTime = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.btn_check).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("充值成功");
        // The amount is wrapped in a sentence, while the other three values are shown as passed.
        mTvRechargeMoneyHint.setText("您已成功充值" + getMoney() + "元");
        mTvOrderNumber.setText(getOrderNumber());
        mTvType.setText(getType());
        mTvTime.setText(getTime());
    }

    @Override
    public void onClick(View v) {
        // The check button only finishes this screen.
        if (v.getId() == R.id.btn_check) {
            finish();
        }
    }

    private String getMoney() {
        // Each getter returns an empty string only when there is no intent; a missing extra comes
        // back as null.
        return getIntent() != null ? getIntent().getStringExtra(KEY_MONEY) : "";
    }

    private String getOrderNumber() {
        return getIntent() != null ? getIntent().getStringExtra(KEY_ORDER_NUMBER) : "";
    }

    private String getType() {
        return getIntent() != null ? getIntent().getStringExtra(KEY_TYPE) : "";
    }

    private String getTime() {
        return getIntent() != null ? getIntent().getStringExtra(KEY_TIME) : "";
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_recharge_success;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
