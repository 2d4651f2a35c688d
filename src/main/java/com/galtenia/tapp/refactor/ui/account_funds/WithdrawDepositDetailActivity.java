/*
 * Shows the result of a withdrawal (amount, service fee and bank text) and closes when the finish
 * button is tapped. All three values arrive as Intent string extras written by start.
 */
package com.galtenia.tapp.refactor.ui.account_funds;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseHeadActivity;

/**
 * 提现详情 Activity
 */
public class WithdrawDepositDetailActivity extends BaseHeadActivity implements View.OnClickListener {

    private static final String KEY_MONEY = "key_money"; //提现金额
    private static final String KEY_SERVICE_CHARGE = "key_service_charge"; //服务费
    private static final String KEY_BANK_NAME = "key_bank_name"; //银行信息

    /**
     * 提现详情
     *
     * @param activity          {@link Activity}
     * @param money             金额
     * @param serviceCharge     服务费
     * @param bankName          银行信息
     */
    public static void start(Activity activity, final String money, final String serviceCharge, final String bankName) {
        Intent intent = new Intent(activity, WithdrawDepositDetailActivity.class);
        // VerificationCodeActivity passes the server's amount and fee, defaulting to "0.00", and
        // the bank text built by WithdrawDepositActivity.
        intent.putExtra(KEY_MONEY, money);
        intent.putExtra(KEY_SERVICE_CHARGE, serviceCharge);
        intent.putExtra(KEY_BANK_NAME, bankName);
        activity.startActivity(intent);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        // Each getter returns null when the Intent or the extra is missing, and string
        // concatenation then shows the literal text "null" inside the ¥…元 frame.
        setHeadTitle("提现详情");
        ((TextView)findViewById(R.id.tv_money)).setText("¥" + getMoney() + "元");
        ((TextView)findViewById(R.id.tv_service_charge)).setText("¥" + getServiceCharge() + "元");
        ((TextView)findViewById(R.id.tv_bank_name)).setText(getBankName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the finish button is registered, so any other click is ignored.
        if (id == R.id.btn_finish) {
            finish();
        }
    }

    /**
     * 获取传递的数据
     *
     * @return 提现金额
     */
    private String getMoney() {
        return getIntent() != null ? getIntent().getStringExtra(KEY_MONEY) : null;
    }

    private String getServiceCharge() {
        return getIntent() != null ? getIntent().getStringExtra(KEY_SERVICE_CHARGE) : null;
    }

    private String getBankName() {
        return getIntent() != null ? getIntent().getStringExtra(KEY_BANK_NAME) : null;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_withdraw_deposit_detail;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
