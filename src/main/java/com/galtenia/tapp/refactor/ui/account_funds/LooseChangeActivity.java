/*
 * Shows the wallet balance and whether a bank card is bound, and opens the recharge, withdraw,
 * transfer and bank-card screens only once a payment password is set. initValue asks the presenter
 * for the balance and the bind status, which come back through queryAccountBalance2View and
 * queryBindStatus2View. The bind-status bean is kept because isFluency reads it on every click.
 * EventBus messages from other screens trigger new queries, so this screen stays current after
 * those screens finish. The header's right text opens the trading record list.
 */
package com.galtenia.tapp.refactor.ui.account_funds;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.PublicToolClass;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.AccountBalanceBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.network.mvp.contract.ILooseChange;
import com.galtenia.tapp.refactor.network.mvp.presenter.LooseChangePresenter;
import com.galtenia.tapp.refactor.ui.bind_card.MyBankCardActivity;
import com.galtenia.tapp.refactor.ui.bind_card.UnbindBankCardActivity;
import com.galtenia.tapp.refactor.ui.password.InputPasswordActivity;
import com.galtenia.tapp.refactor.ui.password.SMSVerificationActivity;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.FastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>文件描述：零钱</p>
 */
public class LooseChangeActivity extends BaseMvpActivity<ILooseChange.IPresenter> implements ILooseChange.IView, View.OnClickListener {
    private TextView mTvMoney;
    private TextView mTvState;
    /**
     * Null until the first bind-status reply; while it is null, every guarded click shows the
     * password dialog instead.
     */
    private BindCarBean.DataBean mBindCarBean = null;

    @Override
    protected ILooseChange.IPresenter createPresenter() {
        return new LooseChangePresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        PublicToolClass.fullScreen(this);
        mTvMoney = (TextView) findViewById(R.id.tv_money);
        mTvState = (TextView) findViewById(R.id.tv_state);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.tv_recharge).setOnClickListener(this);
        findViewById(R.id.tv_putforward).setOnClickListener(this);
        findViewById(R.id.tv_bringforward).setOnClickListener(this);
        findViewById(R.id.rl_bankcard).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        // White title and back arrow on a transparent header with no bottom line; a tap on the
        // right text is handled by onRightClick.
        setHeadTitle("零钱")
                .setMiddleTextColor(Color.WHITE)
                .setLeftDrawable(R.drawable.ic_arrow_back_white_24dp)
                .setRightText("交易记录")
                .setRightTextColor(Color.WHITE)
                .setIsShowLine(false)
                .setBgColor(Color.TRANSPARENT);
        // Both queries run each time the screen initialises, and their answers arrive through the
        // two callbacks below.
        mPresenter.queryAccountBalance();
        mPresenter.queryBindStatus();
    }

    @Override
    public void onRightClick(View v) {
        startActivity(new Intent(this, TradingRecordListActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Password set, bank data changed (a plain string tag) and card unbound only affect the
        // bind status, so only that is refreshed.
        if (FastUtil.isItTAG(event, InputPasswordActivity.class)//支付密码设置成功
                || FastUtil.isItTAG(event, "bank_data_change")//银行卡数据更改成功
                || FastUtil.isItTAG(event, UnbindBankCardActivity.class)//银行卡解绑成功
        ) {
            mPresenter.queryBindStatus();
        } else if (FastUtil.isItTAG(event, RechargeActivity.class) || FastUtil.isItTAG(event, VerificationCodeActivity.class)) {//充值发起成功 || 快捷支付充值成功
            mPresenter.queryAccountBalance();
        }
    }

    @Override
    public void onClick(View v) {
        // The password check runs before the switch, so even the bank-card entry is blocked until
        // a password is set.
        if (isFluency()) {
            switch (v.getId()) {
                case R.id.rl_bankcard://我的银行卡
                    startActivity(new Intent(this, MyBankCardActivity.class));
                    break;
                case R.id.tv_bringforward://转账
                    startActivity(new Intent(this, TransferAccountsActivity.class));
                    break;
                case R.id.tv_putforward://提现
                    startActivity(new Intent(this, WithdrawDepositActivity.class));
                    break;
                case R.id.tv_recharge://充值
                    startActivity(new Intent(this, RechargeActivity.class));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void queryBindStatus2View(BindCarBean.DataBean bean) {
        mBindCarBean = bean;
        // A null bean is shown as not bound, the same as a false flag.
        if (bean != null && bean.isIsbind()) {
            //已绑定
            mTvState.setText("已绑定");
            mTvState.setTextColor(getResources().getColor(R.color.text_minor_color));
        } else {
            //未绑定
            mTvState.setText("未绑定");
            mTvState.setTextColor(getResources().getColor(R.color.app_theme_color));
        }
    }

    @Override
    public void queryAccountBalance2View(AccountBalanceBean.DataBean bean) {
        // A null bean leaves the previous balance text on screen.
        if (bean != null) {
            mTvMoney.setText(bean.getBalance());
        }
    }

    /**
     * Returns true only when the bind bean exists and getIsdefaultpass() is false; a null bean or
     * a true flag shows the dialog and returns false.
     */
    private boolean isFluency() {//未设置支付密码时提示设置，并拦截后续操作
        if (mBindCarBean != null) {
            if (!mBindCarBean.getIsdefaultpass()) {
                return true;
            } else {
                showSettingPasswordDialog();
                return false;
            }
        } else {
            showSettingPasswordDialog();
            return false;
        }
    }

    private void showSettingPasswordDialog() {
        // The positive button starts SMS verification for the stored phone number; when an
        // InputPasswordActivity event later arrives, onEventMainThread refreshes the bind status,
        // which can lift the block. The negative button only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您目前还没有设置支付密码，这将会影响您的充值、提现和转账，建议您设置支付密码")
                .setPositiveButton("立即设置", (di, i) -> {
                    //设置密码
                    SMSVerificationActivity.setPaymentPasswordstart(this, DataUtil.getPhone());
                })
                .setNegativeButton("稍后操作", null)
                .show();
    }


    @Override
    public int bindLayoutId() {
        return R.layout.activity_loose_change;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
