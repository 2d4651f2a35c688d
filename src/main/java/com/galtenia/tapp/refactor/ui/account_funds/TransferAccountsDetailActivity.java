/*
 * Shows the payee name and transferred amount handed over by start, and closes when the finish
 * button is tapped. Both values come only from intent extras; nothing is fetched or changed here.
 */
package com.galtenia.tapp.refactor.ui.account_funds;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseHeadActivity;

public class TransferAccountsDetailActivity extends BaseHeadActivity implements View.OnClickListener {

    /**
     * start and the getters share these keys; the mixed case in the first key is part of it and
     * must match on both sides.
     */
    private final static String KEY_ACCOUNT_NAME = "key_account_Name";
    private final static String KEY_MONEY = "key_money";

    /**
     * money is shown as given, wrapped in a currency sign and unit, so the caller passes it
     * already formatted.
     */
    public static void start(Activity activity, String accountName, String money) {
        Intent intent = new Intent(activity, TransferAccountsDetailActivity.class);
        intent.putExtra(KEY_ACCOUNT_NAME, accountName);
        intent.putExtra(KEY_MONEY, money);
        activity.startActivity(intent);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_transfer_accounts_detail;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        // The account name and amount are written straight from the extras; a missing extra comes
        // back from getStringExtra as null.
        setHeadTitle("转账详情");
        ((TextView) findViewById(R.id.tv_account_name)).setText(getAccountName());
        ((TextView) findViewById(R.id.tv_money)).setText("¥" + getMoney() + "元");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // Finishing closes only this screen.
                finish();
                break;
        }
    }

    private String getAccountName() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_ACCOUNT_NAME);
        }
        return null;
    }

    private String getMoney() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_MONEY);
        }
        return null;
    }

}
