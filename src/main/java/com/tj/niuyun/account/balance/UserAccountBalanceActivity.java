/*
 * Logs in with the username and password from the intent, sending the client's RSA public key
 * along, then stores the returned session id and secret key in NetworkLib before requesting the
 * balance. The balance reply is decrypted and parsed as JSON to show the balance and whether a
 * bank card is bound. The charge, withdrawal, transfer and bank-card screens are opened for a
 * result, and an OK result from any of them reloads the balance; the trading record screen is not
 * opened for a result.
 */
package com.tj.niuyun.account.balance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.tj.app.AppToolbarActivity;
import com.tj.net.ApiManager;
import com.tj.net.AppCallback;
import com.tj.net.CryptoUtils;
import com.tj.net.NetworkLib;
import com.tj.net.RequestDataBuilder;
import com.tj.niuyun.RSAKeyManager;
import com.tj.niuyun.account.bankcard.SendSmsCodeActivity;
import com.tj.niuyun.account.chargein.AccountChargeinActivity;
import com.tj.niuyun.account.record.AccountTradingRecordActivity;
import com.tj.niuyun.account.transfer.AccountTransferActivity;
import com.tj.niuyun.account.withdrawal.AccountWithdrawalActivity;
import com.tj.niuyun.entity.UserInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的账户：以传入的账号密码登录账户服务，显示余额，进入充值、提现、转账、交易记录和银行卡
 */
public class UserAccountBalanceActivity extends AppToolbarActivity implements View.OnClickListener {
    /**
     * One request code is shared by every screen whose OK result should reload the balance.
     */
    private static final int REQUEST_ACCOUNT_CHANGE = 1;

    private TextView mTextBalance;
    private TextView mTextBankCard;
    /**
     * False until a balance reply sets it, so a bank-card tap before then asks for the bind flow.
     */
    private boolean mIsBind;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account_balance);
        mTextBalance = (TextView) findViewById(R.id.text_balance);
        mTextBankCard = (TextView) findViewById(R.id.text_bank_card);
        findViewById(R.id.btn_chargein).setOnClickListener(this);
        findViewById(R.id.btn_withdrawal).setOnClickListener(this);
        findViewById(R.id.btn_transfer).setOnClickListener(this);
        findViewById(R.id.btn_record).setOnClickListener(this);
        mTextBankCard.setOnClickListener(this);
        // The progress bar stays up across login and the first balance query; only the balance
        // callbacks or the login error hide it.
        showContentLoadingProgressBar();
        login();
    }

    private void login() {
        Map<String, Object> map = new HashMap<>();
        map.put("username", getIntent().getStringExtra("username"));
        map.put("userpass", getIntent().getStringExtra("password"));
        // The public key from RSAKeyManager is sent with each login.
        map.put("publickey", RSAKeyManager.getInstance().getPublicKeyStr());
        ApiManager.getApiService().loginAction(map).enqueue(new AppCallback<UserInfoEntity>() {
            @Override
            public void onResponse(String message, UserInfoEntity userInfo) {
                // The session id and secret key are stored before the balance query, which runs
                // only after a successful login.
                NetworkLib.getInstance().setSessionId(userInfo.getSessionId());
                NetworkLib.getInstance().setSecretKey(userInfo.getSecretKey());
                queryBalance();
            }

            @Override
            public void onError(int code, String msg) {
                hideContentLoadingProgressBar();
                toast(msg);
            }
        });
    }

    private void queryBalance() {
        // The data text and the headers are both derived from the same params map.
        Map<String, Object> params = RequestDataBuilder.newBaseParams();
        String textData = RequestDataBuilder.encodeData(params);
        Map<String, String> headers = RequestDataBuilder.newHeaders(params);
        ApiManager.getApiService().balance(headers, textData).enqueue(new AppCallback<String>() {
            @Override
            public void onResponse(String message, String data) {
                hideContentLoadingProgressBar();
                // A null result from decryption becomes an empty string, which JSONObject rejects,
                // so a failed decryption ends in the JSON error toast.
                String dataStr = CryptoUtils.decodeAndDecryptByBase64AndDes3(RequestDataBuilder.produceSecretKey(), data);
                try {
                    JSONObject json = new JSONObject(dataStr == null ? "" : dataStr);
                    mTextBalance.setText(getString(R.string.ny_balance_format, json.optString("balance")));
                    // isbind equal to 1 means bound. A missing or other value counts as not bound,
                    // and the label then offers to bind a card rather than change it.
                    mIsBind = json.optInt("isbind") == 1;
                    mTextBankCard.setText(mIsBind ? "更换银行卡(" + json.optString("bankcardno") + ")" : "绑定银行卡");
                } catch (JSONException e) {
                    toast("DATA数据非JSON");
                }
            }

            @Override
            public void onError(int code, String msg) {
                hideContentLoadingProgressBar();
                toast(msg);
            }
        });
    }

    /**
     * 绑定/更换银行卡：先发验证码，再到验证码页面校验
     */
    private void sendBankCardSms() {
        // Type 1 asks for the bind flow and type 2 for the change flow. It is final so the
        // callback can pass the same value on as action_type.
        final int actionType = mIsBind ? 2 : 1;
        Map<String, Object> params = RequestDataBuilder.newBaseParams();
        params.put("type", actionType);
        String textData = RequestDataBuilder.encodeData(params);
        Map<String, String> headers = RequestDataBuilder.newHeaders(params);
        showProgressDialog();
        ApiManager.getApiService().sendSms(headers, textData).enqueue(new AppCallback<String>() {
            @Override
            public void onResponse(String message, String data) {
                hideProgressDialog();
                toast(message);
                Intent intent = new Intent(UserAccountBalanceActivity.this, SendSmsCodeActivity.class);
                intent.putExtra("action_type", actionType);
                // The code page opens only after the SMS request succeeds, and it is opened for a
                // result that reloads the balance.
                startActivityForResult(intent, REQUEST_ACCOUNT_CHANGE);
            }

            @Override
            public void onError(int code, String msg) {
                hideProgressDialog();
                toast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_chargein) {
            startActivityForResult(new Intent(this, AccountChargeinActivity.class), REQUEST_ACCOUNT_CHANGE);
        } else if (id == R.id.btn_withdrawal) {
            startActivityForResult(new Intent(this, AccountWithdrawalActivity.class), REQUEST_ACCOUNT_CHANGE);
        } else if (id == R.id.btn_transfer) {
            startActivityForResult(new Intent(this, AccountTransferActivity.class), REQUEST_ACCOUNT_CHANGE);
        } else if (id == R.id.btn_record) {
            // Started without a result, so returning from the record page does not reload the
            // balance.
            startActivity(new Intent(this, AccountTradingRecordActivity.class));
        } else if (id == R.id.text_bank_card) {
            sendBankCardSms();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the shown balance as it is.
        if (requestCode == REQUEST_ACCOUNT_CHANGE && resultCode == RESULT_OK) {
            queryBalance();
        }
    }
}
