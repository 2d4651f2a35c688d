/*
 * Runs a recharge form where the user enters an amount, an SMS code and a payment password, can
 * request the code, and submits through ChargeinPresenter. Each request shows a lazily created
 * progress dialog. The ChargeinView callbacks close that dialog and show the server message as a
 * toast. A successful recharge returns RESULT_OK to the caller and leaves the screen.
 */
package com.tj.niuyun.account.chargein;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galtenia.tapp.R;
import com.tj.app.AppToolbarActivity;

public class AccountChargeinActivity extends AppToolbarActivity implements ChargeinView, View.OnClickListener{
    private EditText mEditAmount;
    private EditText mEditSmsCode;
    private EditText mEditPayPassword;
    private ChargeinPresenter mPresenter;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chargein_recharge);
        findViewById(R.id.btn_send_sms).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        mEditAmount = (EditText) findViewById(R.id.edit_amount);
        mEditSmsCode = (EditText) findViewById(R.id.edit_sms_code);
        mEditPayPassword = (EditText) findViewById(R.id.edit_pay_password);
        mPresenter = new ChargeinPresenter(this);
    }

    @Override
    public void onSendSmsSuccess(int code, String message) {
        toast(message);
        // The dialog was created and shown in onClick before sendSms was called, so it exists
        // here.
        mProgressDialog.dismiss();
    }

    @Override
    public void onChargeinSuccess(String message) {
        mProgressDialog.dismiss();
        toast(message);
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void onServiceError(int code, String msg) {
        // Every request path creates the dialog before calling the presenter, so it is set
        // whenever this runs.
        mProgressDialog.dismiss();
        toast(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                commitForm();
                break;
            case R.id.btn_send_sms:
                initProgressDialog();
                mProgressDialog.setMessage("正在发送验证码...");
                mProgressDialog.show();
                mPresenter.sendSms();
                break;
        }
    }

    /**
     * Checks the fields in the order amount, SMS code, password, and stops at the first empty one
     * with a toast of its hint. Only after all three are filled is the amount parsed.
     */
    private void commitForm() {
        String amount = mEditAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            toast(mEditAmount.getHint());
        } else {
            String smsCode = mEditSmsCode.getText().toString();
            if (TextUtils.isEmpty(smsCode)) {
                toast(mEditSmsCode.getHint());
            } else {
                String payPassword = mEditPayPassword.getText().toString();
                if (TextUtils.isEmpty(payPassword)) {
                    toast(mEditPayPassword.getHint());
                } else {
                    try {
                        // The amount must parse as a number between 10 and 100000 inclusive. Both
                        // "5" and "abc" end with the amount hint and no request, while "10"
                        // passes.
                        Double amountValue = Double.valueOf(amount);
                        if (amountValue < 10 || amountValue > 100000) {
                            toast(mEditAmount.getHint());
                            return;
                        }
                    } catch (NumberFormatException e) {
                        toast(mEditAmount.getHint());
                        return;
                    }
                    initProgressDialog();
                    mProgressDialog.setMessage("正在充值，请等待");
                    mProgressDialog.show();
                    // The amount goes out as the typed text, not the parsed Double, so "10.50" is
                    // sent as written.
                    mPresenter.chargein(amount,smsCode,payPassword);
                }
            }
        }
    }

    /**
     * Built once and reused. Touches outside it do not close it, so it stays up until a callback
     * dismisses it.
     */
    private void initProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }
}
