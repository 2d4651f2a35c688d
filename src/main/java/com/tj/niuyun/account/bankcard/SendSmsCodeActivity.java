/*
 * Runs a screen where the user requests an SMS code and submits it to confirm a bank card action.
 * The action type comes from the launching intent. Clicks go to SendSmsPresenter, which answers
 * through the SendSmsView callbacks. Each request shows one shared progress dialog, and those
 * callbacks dismiss it. A 60 second countdown keeps the resend button disabled; it starts on entry
 * and again after each successful send.
 */
package com.tj.niuyun.account.bankcard;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galtenia.tapp.R;
import com.tj.app.AppToolbarActivity;

public class SendSmsCodeActivity extends AppToolbarActivity implements View.OnClickListener,SendSmsView{
    /**
     * Read from the "action_type" extra and defaulting to 1. A value of 1 selects the bind
     * subtitle and any other value selects the replace subtitle. The same value is passed to both
     * presenter requests.
     */
    private int mActionType;
    private Button mBtnSendSms;
    private EditText mEditSmsCode;
    private ProgressDialog mProgressDialog;

    private SendSmsPresenter mPresenter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActionType = getIntent().getIntExtra("action_type",1);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            if (mActionType == 1) {
                supportActionBar.setSubtitle("绑定银行卡");
            } else {
                supportActionBar.setSubtitle("更换银行卡");
            }
        }
        setContentView(R.layout.activity_send_sms_code);
        mBtnSendSms = (Button) findViewById(R.id.btn_send_sms);
        mEditSmsCode = (EditText) findViewById(R.id.edit_sms_code);
        mBtnSendSms.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // The timer only touches mBtnSendSms, so it can start here as long as the button lookup
        // above comes first.
        mCountDownTimer.start();
        mPresenter = new SendSmsPresenter(this);
    }

    /**
     * Counts down 60 s in 1 s ticks. The label shows whole seconds left by integer division, so
     * 45300 ms remaining shows 45. The button is re-enabled only in onFinish, which does not run
     * once the timer is cancelled in onDestroy.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mBtnSendSms.setEnabled(false);
            mBtnSendSms.setText((millisUntilFinished / 1000) + "s后重发");
        }

        @Override
        public void onFinish() {
            mBtnSendSms.setEnabled(true);
            mBtnSendSms.setText("发送验证码");
        }
    };

    private void sendSmsCode() {
        initProgressDialog();
        mProgressDialog.setMessage("正在发送验证码,请等待");
        mProgressDialog.show();
        mPresenter.sendSms(mActionType);
    }

    /**
     * Creates the dialog once and reuses it for both send and verify, so later calls only change
     * its message.
     */
    private void initProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_sms:
                sendSmsCode();
                break;
            case R.id.btn_submit:
                String smsCode = mEditSmsCode.getText().toString();
                // An empty code shows the field's hint as a toast and sends no request.
                if (TextUtils.isEmpty(smsCode)) {
                    toast(mEditSmsCode.getHint());
                } else {
                    initProgressDialog();
                    mProgressDialog.setMessage("请求服务中,请等待");
                    mProgressDialog.show();
                    mPresenter.verify(smsCode,mActionType);
                }
                break;
        }
    }

    @Override
    public void onSendSmsSuccess(int result, String message) {
        mProgressDialog.dismiss();
        toast(message);
        // Restarts the countdown so the button stays locked for another 60 s after each accepted
        // send.
        mCountDownTimer.start();
    }

    @Override
    public void onVerifySuccess(int result, String message) {
        mProgressDialog.dismiss();
        // The result is set before leaving so the calling screen receives RESULT_OK.
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void onServiceError(int code, String msg) {
        // The null check lets the error path run even if no dialog has been created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        toast(msg);
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so no tick updates the button after the activity is gone.
        mCountDownTimer.cancel();
        super.onDestroy();
    }
}
