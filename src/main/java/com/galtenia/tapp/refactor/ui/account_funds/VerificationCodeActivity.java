/*
 * Collects an SMS verification code for one of three money operations (fast payment, withdrawal or
 * account transfer) and completes that operation through the presenter. Each static start overload
 * writes the task type's ordinal, the phone number and one matching parcelable bean into the
 * Intent, and every getter reads its value back from that Intent. A code is requested when the
 * screen initialises and again on each send tap. Each send callback starts a 60-second countdown
 * and stores the order id or the verify number it returns. The Next button submits the code, and
 * each success callback posts a MessageEvent tagged with this class's name, opens the matching
 * result screen and finishes.
 */
package com.galtenia.tapp.refactor.ui.account_funds;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.DateUtils;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.FastPayVerifyCodeBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.TransferAccountsResultBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.VerifyNoSendBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.WithdrawDepositResultBean;
import com.galtenia.tapp.refactor.network.entity.other.FastPaymentBean;
import com.galtenia.tapp.refactor.network.entity.other.TransferAccountsBean;
import com.galtenia.tapp.refactor.network.entity.other.WithdrawDepositBean;
import com.galtenia.tapp.refactor.network.mvp.contract.IVerificationCode;
import com.galtenia.tapp.refactor.network.mvp.presenter.VerificationCodePresenter;
import com.galtenia.tapp.toolutils.RegexpUtil;
import com.galtenia.tapp.toolutils.TimeCount;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码 Activity
 */
public class VerificationCodeActivity extends BaseMvpActivity<IVerificationCode.IPresenter> implements IVerificationCode.IView, View.OnClickListener {

    /**
     * Each start overload writes KEY_PHONE, KEY_TASK_TYPE and exactly one of the three bean keys,
     * so only the getter matching the task type returns a non-null bean.
     */
    private static final String KEY_PHONE = "key_phone";
    private static final String KEY_FAST_PAYMENT_BEAN = "key_fast_payment_bean";
    private static final String KEY_WITHDRAW_DEPOSIT_BEAN = "key_withdraw_deposit_bean";
    private static final String KEY_TRANSFER_ACCOUNTS_BEAN = "key_transfer_accounts_bean";
    /**
     * ============================= Key
     */
    private static final String KEY_TASK_TYPE = "key_task_type";

    /**
     * The task type travels as its ordinal, and getTaskType maps it back by index into values().
     */
    public enum TASK_TYPE {
        FAST_PAYMENT, //点击快捷支付
        WITHDRAW_DEPOSIT, //点击提现操作
        TRANSFER_ACCOUNTS //点击帐户转账 转入账户操作
        ;
    }

    /**
     * ============================= View
     */
    private TextView mTvPhone;
    private EditText mEtInputCode;
    private Button mBtnSendCode;

    /**
     * ============================= 对象
     */
    private TimeCount mTimeCount = null; //发送短信 倒计时对象
    /**
     * This holds the order id from the fast payment send callback and is passed on to
     * RechargeSuccessActivity. If no send callback has delivered data, it stays "".
     */
    private String mOrderNumer = ""; //快捷支付 发送短信 返回的 订单号
    /**
     * This is shared by the withdrawal and transfer flows and stays null until a send callback
     * delivers data. btnNextPresenter passes it to the presenter as it stands, so a submit made
     * before any code was sent passes null.
     */
    private String verifyno = null; //提现操作 帐户转账 操作 发送短信 返回的 字段

    /**
     * 快捷支付
     *
     * @param activity       {@link Activity}
     * @param fastPaymentBean {@link FastPaymentBean}
     */
    public static void start(Activity activity, final FastPaymentBean fastPaymentBean) {
        Intent intent = new Intent(activity, VerificationCodeActivity.class);
        // A missing or out-of-range ordinal makes getTaskType return null, and both presenter
        // dispatchers then do nothing.
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.FAST_PAYMENT.ordinal());
        intent.putExtra(KEY_PHONE, fastPaymentBean.getPhone());
        intent.putExtra(KEY_FAST_PAYMENT_BEAN, fastPaymentBean);
        activity.startActivity(intent);
    }

    /**
     * 提现操作
     *
     * @param activity               {@link Activity}
     * @param withdrawDepositBean {@link WithdrawDepositBean}
     */
    public static void start(Activity activity, final WithdrawDepositBean withdrawDepositBean) {
        Intent intent = new Intent(activity, VerificationCodeActivity.class);
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.WITHDRAW_DEPOSIT.ordinal());
        intent.putExtra(KEY_PHONE, withdrawDepositBean.getPhone());
        intent.putExtra(KEY_WITHDRAW_DEPOSIT_BEAN, withdrawDepositBean);
        activity.startActivity(intent);
    }

    /**
     * 帐户转账 转入账户操作
     *
     * @param activity              {@link Activity}
     * @param transferAccountsBean {@link TransferAccountsBean}
     */
    public static void start(Activity activity, final TransferAccountsBean transferAccountsBean) {
        Intent intent = new Intent(activity, VerificationCodeActivity.class);
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.TRANSFER_ACCOUNTS.ordinal());
        intent.putExtra(KEY_PHONE, transferAccountsBean.getPhone());
        intent.putExtra(KEY_TRANSFER_ACCOUNTS_BEAN, transferAccountsBean);
        activity.startActivity(intent);
    }

    @Override
    protected IVerificationCode.IPresenter createPresenter() {
        return new VerificationCodePresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvPhone = findViewById(R.id.tv_phone);
        mEtInputCode = findViewById(R.id.et_input_code);
        mBtnSendCode = findViewById(R.id.btn_send_code);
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
        // The code is sent on entry, so the countdown starts without the user tapping the send
        // button.
        startPresenter(); //进入界面便发送验证码
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            default:
                break;
            case R.id.btn_send_code: //点击发送验证码
                startPresenter();
                break;
            case R.id.btn_next: //点击提交验证码
                // Only emptiness of the trimmed text is checked here; the code's format is left to
                // the presenter and the server.
                if (TextUtils.isEmpty(getEtInputCode())) {
                    showToast("请输入验证码");
                    return;
                }
                btnNextPresenter();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // cleanData runs before super.onDestroy so that a running countdown is cancelled while the
        // button it was created with still belongs to a live activity.
        cleanData();
        super.onDestroy();
    }

    /**
     * 清除对象
     */
    private void cleanData() {
        // Drops references. A running TimeCount is cancelled before it is released.
        if (mOrderNumer != null) {
            mOrderNumer = null;
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    /**
     * 获取请求标识
     *
     * @return {@link TASK_TYPE}
     */
    @Override
    public TASK_TYPE getTaskType() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields the default -1, so the range check returns null for it as
            // well. For example, ordinal 2 maps to TRANSFER_ACCOUNTS, while 3 or -1 map to null.
            int index = intent.getIntExtra(KEY_TASK_TYPE, -1);
            if (index >= 0 && index < TASK_TYPE.values().length) {
                return TASK_TYPE.values()[index];
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public String getPhone() {
        return getIntent() != null ? getIntent().getStringExtra(KEY_PHONE) : null;
    }

    @Override
    public FastPaymentBean getFastPaymentBean() {
        return getIntent() != null ? getIntent().getParcelableExtra(KEY_FAST_PAYMENT_BEAN) : null;
    }

    @Override
    public WithdrawDepositBean getWithdrawDepositBean() {
        return getIntent() != null ? getIntent().getParcelableExtra(KEY_WITHDRAW_DEPOSIT_BEAN) : null;
    }

    @Override
    public TransferAccountsBean getTransferAccountsBean() {
        return getIntent() != null ? getIntent().getParcelableExtra(KEY_TRANSFER_ACCOUNTS_BEAN) : null;
    }

    @Override
    public String getEtInputCode() {
        // The input is trimmed, so a code of only spaces counts as empty in onClick.
        return mEtInputCode.getText().toString().trim();
    }

    @Override
    public void sendFastPaymentVerificationCode2View(FastPayVerifyCodeBean.DataBean dataBean) {
        // The countdown and the success toast start before the null check, so they run even when
        // the server returns no data. In that case mOrderNumer keeps its previous value.
        startTimeCount(); //开始 计时操作
        if (dataBean != null) {
            mOrderNumer = dataBean.getOrderid();
        }
    }

    @Override
    public void fastPayment2View() {
        // WithdrawDepositActivity finishes itself when it receives an event tagged with this
        // class.
        EventBus.getDefault().post(MessageEvent.newInstance(VerificationCodeActivity.class.getName())); //已在快捷支付成功
        //跳转到充值成功界面
        FastPaymentBean bean = getFastPaymentBean();
        // The amount falls back to "0.00" when the bean is missing. The recharge time is the
        // current moment formatted by DateUtils.longToDate.
        RechargeSuccessActivity.start(this,
                bean != null ? bean.getAmt() : "0.00", //充值金额
                mOrderNumer, //订单号
                "快捷支付", //充值方式
                DateUtils.longToDate(new Date().getTime()) //充值时间
        );
        finish();
    }

    @Override
    public void sendWithdrawDepositCode2View(VerifyNoSendBean.DataBean dataBean, String amt) {
        // The countdown starts whether or not dataBean is null. A null dataBean leaves verifyno at
        // its previous value, possibly null.
        startTimeCount(); //开始 计时操作
        if (dataBean != null) {
            verifyno = dataBean.getVerifyno();
        }
    }

    @Override
    public void withdrawDepositSecond2View(WithdrawDepositResultBean resultBean) {
        EventBus.getDefault().post(MessageEvent.newInstance(VerificationCodeActivity.class.getName())); //提现成功
        //跳转到提现详情界面
        WithdrawDepositBean bean = getWithdrawDepositBean();
        // The amount and fee come from the server result, each defaulting to "0.00". The bank text
        // comes from the bean that WithdrawDepositActivity built, defaulting to "".
        WithdrawDepositDetailActivity.start(this,
                resultBean != null ? resultBean.getAmt() : "0.00", //金额
                resultBean != null ? resultBean.getFee() : "0.00", //服务费
                bean != null ? bean.getBankInfo() : "" //银行信息
        );
        finish();
    }

    @Override
    public void sendTransferAccountsCode2View(VerifyNoSendBean.DataBean dataBean, String amt) {
        // This is the same handling as the withdrawal send callback, writing into the shared
        // verifyno field.
        startTimeCount(); //开始 计时操作
        if (dataBean != null) {
            verifyno = dataBean.getVerifyno();
        }
    }

    @Override
    public void transferAccountsSecond2View(TransferAccountsResultBean resultBean) {
        EventBus.getDefault().post(MessageEvent.newInstance(VerificationCodeActivity.class.getName())); //转账成功
        //跳转到 转账详情界面
        TransferAccountsBean bean = getTransferAccountsBean();
        // The account line is built as the account name followed by the account id in parentheses,
        // or "" when the bean is missing.
        TransferAccountsDetailActivity.start(this,
                bean != null ? bean.getAccountName() + "(" + bean.getTotjid() + ")" : "",
                resultBean != null ? resultBean.getAmt() : "0.00");
        finish();
    }

    /**
     * 开始 请求操作
     */
    private void startPresenter() {
        // A null task type means the Intent carried no usable type, so nothing is sent.
        TASK_TYPE taskType = getTaskType();
        if (taskType == null) {
            return;
        }
        if (taskType == TASK_TYPE.FAST_PAYMENT) {
            mPresenter.sendFastPaymentVerificationCode();
        } else if (taskType == TASK_TYPE.WITHDRAW_DEPOSIT) {
            mPresenter.sendWithdrawDepositCode();
        } else if (taskType == TASK_TYPE.TRANSFER_ACCOUNTS) {
            mPresenter.sendTransferAccountsCode();
        }
    }

    /**
     * 点击下一步操作
     */
    private void btnNextPresenter() {
        // The same task-type dispatch as startPresenter, but this one submits the entered code
        // instead of requesting one.
        TASK_TYPE taskType = getTaskType();
        if (taskType == null) {
            return;
        }
        if (taskType == TASK_TYPE.FAST_PAYMENT) {
            mPresenter.fastPayment();
        } else if (taskType == TASK_TYPE.WITHDRAW_DEPOSIT) {
            // verifyno is the value returned by the most recent send for this flow.
            mPresenter.withdrawDepositSecond(verifyno);
        } else if (taskType == TASK_TYPE.TRANSFER_ACCOUNTS) {
            mPresenter.transferAccountsSecond(verifyno);
        }
    }

    /**
     * 开始计时
     */
    private void startTimeCount() {
        showToast("短信发送成功！");
        // One TimeCount is created lazily and reused. Each later send calls start on the same
        // object, with 60 000 ms in total and a 1 000 ms tick, bound to the send button.
        if (mTimeCount == null) {
            mTimeCount = new TimeCount(60 * 1000L, 1000L, mBtnSendCode);
        }
        mTimeCount.start();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
