/*
 * Runs the SMS-code step before the payment-password screen, for either setting or recovering the
 * password. The task ordinal and phone come from the Intent; a send button asks the presenter for
 * a code and a next button submits the typed code. Each send-code callback starts a 60-second
 * countdown on the send button. Each submit callback passes the returned identify on to
 * InputPasswordActivity with the matching task and closes this screen.
 */
package com.galtenia.tapp.refactor.ui.password;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.VerifySmsCodeBean;
import com.galtenia.tapp.refactor.network.mvp.contract.ISMSVerification;
import com.galtenia.tapp.refactor.network.mvp.presenter.SMSVerificationPresenter;
import com.galtenia.tapp.toolutils.RegexpUtil;
import com.galtenia.tapp.toolutils.TimeCount;

public class SMSVerificationActivity extends BaseMvpActivity<ISMSVerification.IPresenter> implements
        ISMSVerification.IView, View.OnClickListener {

    /**
     * Intent keys used by the launchers; the task is stored as its ordinal in this class's own
     * two-value enum.
     */
    private static final String KEY_TASK_TYPE = "key_task_type";
    private static final String KEY_PHONE = "key_phone";

    private TextView mTvPhone;
    private EditText mEtInputCode;
    private Button mBtnSendCode;

    /**
     * Created on the first successful send and reused on later sends; released in onDestroy.
     */
    private TimeCount mTimeCount = null;

    /**
     * 任务类型：用来做判断
     */

    public enum TASK_TYPE {
        SET_PAYMENT_PASSWORD,//设置支付密码
        FORGET_PASSWORD//忘记支付密码
    }

    /**
     * Phone is only displayed here and read through getPhone as part of the view contract.
     */
    public static void setPaymentPasswordstart(Activity self,String phone) {
        Intent intent = new Intent(self, SMSVerificationActivity.class);
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.SET_PAYMENT_PASSWORD.ordinal());
        intent.putExtra(KEY_PHONE,phone);
        self.startActivity(intent);
    }

    public static void forgetPasswordstart(Activity self,String phone) {
        Intent intent = new Intent(self, SMSVerificationActivity.class);
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.FORGET_PASSWORD.ordinal());
        intent.putExtra(KEY_PHONE,phone);
        self.startActivity(intent);
    }

    @Override
    protected ISMSVerification.IPresenter createPresenter() {
        return new SMSVerificationPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mEtInputCode = (EditText) findViewById(R.id.et_input_code);
        mBtnSendCode = (Button) findViewById(R.id.btn_send_code);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mBtnSendCode.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("验证码");
        mTvPhone.setText("接收验证码：" + RegexpUtil.string2Asterisk(getPhone()));
        TASK_TYPE type = getTaskType();
        if (type == null) {
            return;
        }
        // Only the set task requests a code on opening; the recover task waits for the send
        // button.
        if (type == TASK_TYPE.SET_PAYMENT_PASSWORD) {
            mPresenter.setPaymentPasswordFirst();
        } else if (type == TASK_TYPE.FORGET_PASSWORD) {

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code: {//发送验证码
                startPresenter();
                break;
            }
            case R.id.btn_next: {//下一步
                // The code is trimmed by getEtInputCode, so a blank-only entry also stops here.
                if (TextUtils.isEmpty(getEtInputCode())) {
                    showToast("请输入验证码");
                    return;
                }
                btnNextPresenter();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown before the activity goes away and drops the reference.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        super.onDestroy();
    }

    @Override
    public TASK_TYPE getTaskType() {
        if (getIntent() == null) {
            return null;
        }

        // Default -1 and out-of-range ordinals both return null, which makes the dispatch methods
        // return early.
        int index = getIntent().getIntExtra(KEY_TASK_TYPE, -1);

        if (index < 0 || index >= TASK_TYPE.values().length) {
            return null;
        }

        return TASK_TYPE.values()[index];
    }

    @Override
    public String getPhone() {
        if (getIntent() == null) {
            return null;
        }

        // Null when the extra is absent.
        return getIntent().getStringExtra(KEY_PHONE);
    }

    @Override
    public String getEtInputCode() {
        return mEtInputCode.getText().toString().trim();
    }

    @Override
    public void setPaymentPasswordFirst2View() {
        startTimeCount();
    }

    @Override
    public void setPaymentPasswordSecond2View(VerifySmsCodeBean.DataBean data) {
        // A null result leaves this screen open so the code can be submitted again.
        if (data != null) {
            InputPasswordActivity.setPaymentPasswordstart(this,data.getIdentify());
            finish();
        }
    }

    @Override
    public void forgetPasswordFirst2View() {
        startTimeCount();
    }

    @Override
    public void forgetPasswordSecond2View(VerifySmsCodeBean.DataBean data) {
        if (data != null) {
            // The recover task opens the password screen in its recover mode and hands it the
            // verified identify.
            InputPasswordActivity.forgetPasswordstart(this,data.getIdentify());
            finish();
        }
    }

    /**
     * Maps the send button to the task's first-step request; its success callback starts the
     * countdown.
     */
    private void startPresenter() {
        TASK_TYPE type = getTaskType();

        if (type == null) {
            return;
        }

        if (type == TASK_TYPE.SET_PAYMENT_PASSWORD) {
            mPresenter.setPaymentPasswordFirst();
        } else if (type == TASK_TYPE.FORGET_PASSWORD) {
            mPresenter.forgetPasswordFirst();
        }
    }

    /**
     * Maps the next button to the task's second-step request after the empty-code check in
     * onClick.
     */
    private void btnNextPresenter() {
        TASK_TYPE type = getTaskType();

        if (type == null) {
            return;
        }

        if (type == TASK_TYPE.SET_PAYMENT_PASSWORD) {
            mPresenter.setPaymentPasswordSecond();
        } else if (type == TASK_TYPE.FORGET_PASSWORD) {
            mPresenter.forgetPasswordSecond();
        }
    }

    private void startTimeCount() {
        if (mTimeCount == null) {
            // 60000 ms total with 1000 ms ticks, bound to the send button; later sends restart the
            // same instance.
            mTimeCount = new TimeCount(60000L, 1000L, mBtnSendCode);
        }
        mTimeCount.start();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_sms_verification_new;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
