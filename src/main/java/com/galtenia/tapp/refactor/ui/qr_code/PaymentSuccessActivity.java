/*
 * Shows a payment result page filled entirely from the three string extras set by start: amount,
 * payment source and payee name. Each getter returns an empty string when its extra is missing.
 * The finish button just closes the page.
 */
package com.galtenia.tapp.refactor.ui.qr_code;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseHeadActivity;

/**
 * 支付成功
 */
public class PaymentSuccessActivity extends BaseHeadActivity implements View.OnClickListener {
    private TextView mTvMoney;
    private TextView mTvType;
    /**
     * Container row for the payee name, hidden when no name was passed.
     */
    private ConstraintLayout name;
    private TextView mTvName;


    @Override
    public int bindLayoutId() {
        return R.layout.activity_payment_success;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }


    @Override
    public void initViews() {
        super.initViews();
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvName = (TextView) findViewById(R.id.tv_name);
        name = (ConstraintLayout) findViewById(R.id.name);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    /**
     * The amount is shown exactly as passed, after "¥ ". For example, "12.5" displays as "¥ 12.5".
     * PaymentActivity passes its trimmed amount text and 零钱 as the type.
     */
    public static void start(Activity activity,String money,String type,String name) {
        Intent intent = new Intent(activity, PaymentSuccessActivity.class);
        intent.putExtra("key_money", money);
        intent.putExtra("key_type", type);
        intent.putExtra("key_name",name);
        activity.startActivity(intent);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("支付成功");
        mTvMoney.setText("¥ " + getMoney());
        mTvType.setText(getType());
        // An empty or missing name hides the whole name row rather than showing a blank label.
        if (TextUtils.isEmpty(getName())){
            name.setVisibility(View.GONE);
        }else {
            mTvName.setText(getName());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_finish) {
            finish();
        }
    }

    private String getMoney() {
        if (getIntent().hasExtra("key_money")) {
            return getIntent().getStringExtra("key_money");
        }
        return "";
    }

    private String getType() {
        if (getIntent().hasExtra("key_type")) {
            return getIntent().getStringExtra("key_type");
        }
        return "";
    }

    private String getName(){
        if (getIntent().hasExtra("key_name")) {
            return getIntent().getStringExtra("key_name");
        }
        return "";
    }
}
