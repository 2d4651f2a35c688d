/*
 * Lets the user withdraw balance to a bound bank card, gating the request behind input checks, a
 * payment password and then SMS verification. The balance is queried when the screen initialises
 * and is kept for the "withdraw all" shortcut and the upper-limit check. A card comes back from
 * SelectMyBankCardActivity as an EventBus MessageEvent. Next checks the card, the amount, the
 * minimum of 10 and the balance, then shows the password dialog. Once the dialog reports a
 * password, the presenter verifies it. Its callback builds a WithdrawDepositBean and starts
 * VerificationCodeActivity, whose success event closes this screen.
 */
package com.galtenia.tapp.refactor.ui.account_funds;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.ImageLoaderProxy;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.AccountBalanceBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCardBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.entity.other.WithdrawDepositBean;
import com.galtenia.tapp.refactor.network.mvp.contract.IWithdrawDeposit;
import com.galtenia.tapp.refactor.network.mvp.presenter.WithdrawDepositPresenter;
import com.galtenia.tapp.refactor.ui.account_funds.other.InputPasswordDialog;
import com.galtenia.tapp.refactor.ui.bind_card.SelectMyBankCardActivity;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.SystemUtil;
import com.galtenia.tapp.refactor.util.filter.InputDecimalsFilter;
import com.galtenia.tapp.toolutils.StringUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提现 Activity
 */
public class WithdrawDepositActivity extends BaseMvpActivity<IWithdrawDeposit.IPresenter> implements IWithdrawDeposit.IView, View.OnClickListener, InputPasswordDialog.OnDialogListener {

    /**
     * ============================= View
     */
    private TextView mTvHint1; //提示信息
    private TextView mTvHint; //提现 提示信息
    private TextView mTvBankName; //银行名字 通过选择卡进入才显示
    private ImageView mIvBankLogo; //银行 logo 通过选择卡进入才显示
    private TextView mTvBalance; //余额
    private EditText mEtMoney; //金额输入框

    /**
     * ============================= 对象
     */
    private InputPasswordDialog mPasswordDialog = null; //输入密码 弹框
    /**
     * This stays null until a card-selection event arrives, and Next refuses to continue while it
     * is null.
     */
    private BindCardBean mBindCardBean = null; //绑定卡 bean 类
    /**
     * This stays null until the balance callback runs. While it is null, "withdraw all" does
     * nothing and Next rejects every amount.
     */
    private AccountBalanceBean.DataBean mAccountBalanceBean = null; //余额 数据

    @Override
    protected IWithdrawDeposit.IPresenter createPresenter() {
        return new WithdrawDepositPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvHint1 = findViewById(R.id.tv_hint1);
        mTvHint = findViewById(R.id.tv_hint);
        mTvBankName = findViewById(R.id.tv_bank_name);
        mTvBalance = findViewById(R.id.tv_balance);
        mIvBankLogo = findViewById(R.id.iv_bank_logo);
        mEtMoney = findViewById(R.id.et_money);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.cl_select_btn).setOnClickListener(this);
        findViewById(R.id.tv_all_money).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        // The amount field is filtered by InputDecimalsFilter, configured with a maximum of
        // 50000.0 and the message to show for it.
        mEtMoney.setFilters(new InputFilter[]{new InputDecimalsFilter().setMAX_VALUE(50000.0).setHintMessage("提现金额不得超过50000.0元")});
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows the 24-hour notice; any text switches the hint to the
                // minimum-amount notice.
                if (StringUtils.isEmpty(s.toString())) {
                    mTvHint.setText("注：当日充值或到账的零钱需24小时提现");
                } else {
                    mTvHint.setText("提现金额不得少于10元");
                }
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("提现");
        // The result arrives in accountBalance2view, which fills mAccountBalanceBean and the
        // balance label.
        mPresenter.queryAccountBalance();
    }

    @Override
    protected void onDestroy() {
        cleanData();
        super.onDestroy();
    }

    /**
     * 清除过多的对象内存
     */
    private void cleanData() {
        if (mPasswordDialog != null) {
            mPasswordDialog.release();
            mPasswordDialog = null;
        }
        if (mAccountBalanceBean != null) {
            mAccountBalanceBean = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        //验证码界面提现成功的情况下，关闭此界面
        if (FastUtil.isItTAG(messageEvent, VerificationCodeActivity.class)) {
            finish();
        }
        //设置选择的银行卡
        else if (FastUtil.isItTAG(messageEvent, SelectMyBankCardActivity.class)) {
            // The bundle key must match the one the card-selection screen writes, or the card
            // stays null.
            mBindCardBean = messageEvent.getBundle().getParcelable("key_bind_card_bean");
            setWithdrawDepositBankCardView(mBindCardBean);
        }
    }

    /**
     * 使用选择银行卡界面传入的参数设置 页面显示
     *
     * @param cardBean {@link BindCardBean}
     */
    private void setWithdrawDepositBankCardView(BindCardBean cardBean) {
        // A null card leaves the views unchanged, including the prompt in mTvHint1.
        if (cardBean != null) {
            mTvHint1.setVisibility(View.GONE);
            mIvBankLogo.setVisibility(View.VISIBLE);
            mTvBankName.setVisibility(View.VISIBLE);
            ImageLoaderProxy.getInstance().displayImage(cardBean.getLogopic(), mIvBankLogo, R.drawable.ic_default_bank_logo);
            // The text is the bank name followed, in parentheses, by what
            // DataUtil.getStringLastFour returns for the account number. verifyOldPassword2View
            // builds the same text for the bank info.
            String bankName = cardBean.getBankname() + "(" + DataUtil.getStringLastFour(cardBean.getAccountno(), 4) + ")";
            mTvBankName.setText(bankName);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            default:
                break;
            case R.id.cl_select_btn: //点击绑定提现银行卡
                startActivity(new Intent(this, SelectMyBankCardActivity.class));
                break;
            case R.id.tv_all_money: //点击全部提现
                if (mAccountBalanceBean != null) {
                    // The field is filled with the balance string exactly as the server returned
                    // it.
                    mEtMoney.setText(mAccountBalanceBean.getAmt());
                }
                break;
            case R.id.btn_next: //点击下一步 弹出密码框
                if (mBindCardBean == null) {
                    showToast("请选择提现银行卡");
                    return;
                }
                // The checks run in this order: card chosen, amount present, at least 10, and not
                // above the balance. Each failure shows a toast and stops.
                if (TextUtils.isEmpty(getMoney())) {
                    showToast("请输入提现金额");
                    return;
                }
                // For example, an entry of 9.5 fails here, and an entry of 10 passes.
                if (Double.parseDouble(getMoney()) < 10) {
                    showToast("提现金额不得少于" + DataUtil.handleDouble1(10.0) + "元");
                    return;
                }
                // For example, with a balance of "100.00", an entry of 150 is rejected here, while
                // 100 passes. A missing balance is rejected with the same message.
                if (mAccountBalanceBean == null || Double.parseDouble(getMoney()) > DataUtil.formatDouble(mAccountBalanceBean.getAmt())) {
                    showToast("输入金额超过可提现余额");
                    return;
                }
                // One dialog is created and reused; the amount is refreshed each time before show.
                if (mPasswordDialog == null) {
                    mPasswordDialog = new InputPasswordDialog().setType(InputPasswordDialog.Type.WITHDRAW_DEPOSIT).setOnDialogListener(this);
                }
                mPasswordDialog.setMoney(getMoney()).show(getSupportFragmentManager(), WithdrawDepositActivity.class.getName());
                // The keyboard is requested after a delay (see showKeyBoard) rather than
                // immediately after show.
                showKeyBoard(); //弹框后 唤起键盘
                break;
        }
    }

    @Override
    public String getMoney() {
        // The trimmed text passes through DataUtil.handleDouble1. That result is what gets
        // validated and what is later put into the WithdrawDepositBean.
        return DataUtil.handleDouble1(mEtMoney.getText().toString().trim());
    }

    @Override
    public void accountBalance2view(AccountBalanceBean.DataBean dataBean) {
        mAccountBalanceBean = dataBean;
        //设置可提现余额
        String balance = mAccountBalanceBean != null ? mAccountBalanceBean.getAmt() : "0.00";
        mTvBalance.setText("可提现余额¥" + balance + "元");
    }

    @Override
    public void verifyOldPassword2View(ValidateOldPassBean.DataBean dataBean) {
        // A missing dataBean gives an empty identify, but navigation still proceeds.
        String identify = dataBean != null ? dataBean.getIdentify() : "";
        if (mBindCardBean != null) {
            //跳转到验证码界面
            WithdrawDepositBean bean = new WithdrawDepositBean();
            // The SMS goes to the mobile number stored on the selected card.
            // VerificationCodeActivity reads this phone from its Intent.
            bean.setPhone(mBindCardBean.getMobile());
            bean.setIdentify(identify);
            bean.setAmt(getMoney());
            bean.setBankCardNo(mBindCardBean.getAccountno());
            bean.setBankInfo(mBindCardBean.getBankname() + "(" + DataUtil.getStringLastFour(mBindCardBean.getAccountno(), 4) + ")");
            VerificationCodeActivity.start(this, bean);
        }
    }

    @Override
    public void onInputPasswordFinish(String password) {
        // The dialog is dismissed only when it exists, has a Dialog and is showing, so a second
        // call does not dismiss twice.
        if (mPasswordDialog != null) {
            if (mPasswordDialog.getDialog() != null) {
                if (mPasswordDialog.getDialog().isShowing()) {
                    mPasswordDialog.dismiss();
                }
            }
        }
        //通知服务器验证密码
        mPresenter.verifyOldPassword(password);
    }

    /**
     * 延迟显示键盘
     */
    public void showKeyBoard() {
        // This waits 300 ms on the io scheduler, delivers on the main thread and is composed with
        // bindToLife(). The check below skips the call when the dialog or its input view is not
        // available.
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLife()).subscribe(aLong -> {
            if (mPasswordDialog != null && mPasswordDialog.getPasswordInputView() != null) {
                SystemUtil.showKeyBoard(mPasswordDialog.getPasswordInputView());
            }
        });
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_withdraw_deposit;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }
}
