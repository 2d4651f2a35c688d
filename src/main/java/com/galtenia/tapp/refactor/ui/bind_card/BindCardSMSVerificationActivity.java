/*
 * Verifies a bank card by a 6-digit SMS code, using the identify, mobile number and card number
 * passed to start. If the intent carries an identify, a code was already sent, so opening the
 * screen only starts the resend countdown. Otherwise it asks the presenter to send a code. Each
 * bindBankCardFirst2View callback replaces the stored identify and restarts the countdown.
 * Submitting sends that identify with the typed code. On success the screen signals that bank data
 * changed, broadcasts the finish event for earlier screens, opens BindBankSuccessActivity and
 * finishes.
 */
package com.galtenia.tapp.refactor.ui.bind_card;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.mvp.contract.IBindCardSMSVerification;
import com.galtenia.tapp.refactor.network.mvp.presenter.BindCardSMSVerificationPresenter;
import com.galtenia.tapp.refactor.util.helper.EventBusHelper;
import com.galtenia.tapp.toolutils.RegexpUtil;
import com.galtenia.tapp.toolutils.TimeCount;

/**
 * 描述:绑定银行卡_短信验证界面
 */
public class BindCardSMSVerificationActivity extends BaseMvpActivity<IBindCardSMSVerification.IPresenter> implements IBindCardSMSVerification.IView, View.OnClickListener {

    private static final String KEY_IDENTIFY = "key_identify";
    private static final String KEY_MOBILE = "key_mobile";
    private static final String KEY_ACCOUNTNO = "key_accountno";
    private TextView mTvPhone;
    private EditText mEtInputCode;
    private Button mBtnSendCode;
    private TimeCount mTimeCount = null;
    /**
     * Starts as ""; the intent or the latest send callback replaces it, and it is submitted with
     * the code.
     */
    private String identify = "";    //验证码唯一码


    /**
     * BindBankCardPersonActivity->BindCardSMSVerificationActivity
     *
     * @param activity
     * @param identify  身份唯一标识码
     * @param mobile    手机号
     * @param accountNo 银行卡号
     */
    public static void start(Activity activity, String identify, String mobile, String accountNo) {
        Intent intent = new Intent(activity, BindCardSMSVerificationActivity.class);
        intent.putExtra(KEY_IDENTIFY, identify);
        intent.putExtra(KEY_MOBILE, mobile);
        intent.putExtra(KEY_ACCOUNTNO, accountNo);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_bind_card_sms_verification;
    }

    @Override
    protected IBindCardSMSVerification.IPresenter createPresenter() {
        return new BindCardSMSVerificationPresenter(this);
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
        // getMobile returns null when the mobile extra is absent.
        mTvPhone.setText("接收验证码：" + RegexpUtil.string2Asterisk(getMobile()));
        if (getIntent().hasExtra(KEY_IDENTIFY)) {
            identify = getIntent().getStringExtra(KEY_IDENTIFY);
            //上一页传入了唯一标识，说明已经发送过验证码，只需要执行短时间的计时方法即可
            startTimeCount();
        } else {
            //上一页未传入唯一标识，说明是第一次获取验证码
            startPresenter();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code:
                startPresenter();
                break;
            case R.id.btn_next:
                // Checked after trimming: empty first, then an exact length of 6, so "12345" is
                // rejected and "123456" passes.
                if (TextUtils.isEmpty(getEtInputCode())) {
                    showToast("请输入验证码");
                    return;
                } else if (getEtInputCode().length() != 6) {
                    showToast("请输入6位验证码");
                    return;
                }
                btnNextPresenter();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown and drops the reference, so it stops when the screen is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        super.onDestroy();
    }

    @Override
    public String getEtInputCode() {
        return mEtInputCode.getText().toString().trim();
    }

    @Override
    public void bindBankCardFirst2View(String identify, String hintMsg, int type) {
        // Overwriting the field means the next submit uses the identify from the most recent send.
        this.identify = identify;
        startTimeCount();
        showToast(hintMsg);
    }

    @Override
    public void bindBankCardSecondSMSVerification2View() {
        // The bank-data notice goes out first, then the finish broadcast for earlier pages, and
        // then the success page opens.
        EventBusHelper.bankDataChange();
        //发送前一页的finish广播
        EventBusHelper.addBankDataFinish();
        startActivity(new Intent(this, BindBankSuccessActivity.class));
        finish();
    }


    private String getMobile() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_MOBILE);
        }
        return "";
    }

    private String getAccountno() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_ACCOUNTNO);
        }
        return "";
    }

    private void startPresenter() {
        // Resending reuses the mobile and card number from the intent; the result arrives through
        // bindBankCardFirst2View.
        mPresenter.bindBankCardFirst(getMobile(), getAccountno());
    }

    private void btnNextPresenter() {
        mPresenter.bindBankCardSecondSMSVerification(identify, getEtInputCode());
    }

    private void startTimeCount() {
        // One TimeCount is created with 60000, 1000 and the send button, then reused; later calls
        // only call start on the same instance.
        if (mTimeCount == null) {
            mTimeCount = new TimeCount(60000, 1000, mBtnSendCode);
        }
        mTimeCount.start();
    }
}
