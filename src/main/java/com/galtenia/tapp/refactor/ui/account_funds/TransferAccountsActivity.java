/*
 * Collects a transfer to another account and hands it on to a verification screen. initValue asks
 * the presenter for the bound bank card, and the presenter answers through bankInfo2View and
 * accountBalance2view, which keep the card and the balance in fields. Typing a six-character payee
 * number looks up the payee's name. Next validates the payee, amount and balance, then opens a
 * password dialog whose result goes to verifyOldPassword; verifyOldPassword2View then packs the
 * card, identify value, amount, payee and remark into a TransferAccountsBean and starts
 * VerificationCodeActivity. A MessageEvent tagged with VerificationCodeActivity closes this
 * screen.
 */
package com.galtenia.tapp.refactor.ui.account_funds;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.AccountBalanceBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.entity.gson.user_service.AccountNameBean;
import com.galtenia.tapp.refactor.network.entity.other.TransferAccountsBean;
import com.galtenia.tapp.refactor.network.mvp.contract.ITransferAccounts;
import com.galtenia.tapp.refactor.network.mvp.presenter.TransferAccountsPresenter;
import com.galtenia.tapp.refactor.ui.account_funds.other.InputPasswordDialog;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.SystemUtil;
import com.galtenia.tapp.refactor.util.filter.InputDecimalsFilter;
import com.galtenia.tapp.refactor.util.helper.TextWatcherHelper;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransferAccountsActivity extends BaseMvpActivity<ITransferAccounts.IPresenter>
        implements ITransferAccounts.IView, View.OnClickListener, InputPasswordDialog.OnDialogListener {
    private TextView mTvPayeeName = null;
    private TextView mTvBalanceHint = null;
    private EditText mEtPayeeNumber = null;
    private EditText mEtMoney = null;
    private EditText mEtRemark = null;

    /**
     * Created on the first Next tap, reused for later ones and released in onDestroy.
     */
    private InputPasswordDialog mPasswordDialog = null;

    /**
     * Set by the presenter callbacks; both stay null until those arrive, and every reader checks
     * for null.
     */
    private BindCarBean.DataBean mBankInfo = null;
    private AccountBalanceBean.DataBean mAccountBalanceBean = null;

    @Override
    protected ITransferAccounts.IPresenter createPresenter() {
        return new TransferAccountsPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvPayeeName = (TextView) findViewById(R.id.tv_payee_name);
        mTvBalanceHint = (TextView) findViewById(R.id.tv_balance_hint);
        mEtPayeeNumber = (EditText) findViewById(R.id.et_payee_number);
        mEtMoney = (EditText) findViewById(R.id.et_money);
        mEtRemark = (EditText) findViewById(R.id.et_remark);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mEtPayeeNumber.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // A lookup fires only when the text is exactly 6 characters long; other lengths
                // make no request and leave the last looked-up name showing.
                if (!TextUtils.isEmpty(editable.toString()) && editable.toString().length() == 6) {
                    mPresenter.queryAccountName(editable.toString());
                }
            }
        });

        // Caps the amount at 1000000 and shows the given message when input would go above it;
        // decimal handling is left to InputDecimalsFilter.
        mEtMoney.setFilters(new InputFilter[]{new InputDecimalsFilter().setMAX_VALUE(1000000).setHintMessage("转账金额不能大于1000000.0元")});

        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("转账");
        // Starts loading the bound card that verifyOldPassword2View needs later.
        mPresenter.queryBindStatus();
    }

    @Override
    protected void onDestroy() {
        // Nulling the field after release also makes a pending keyboard timer in showKeyBoard skip
        // its work.
        if (mPasswordDialog != null) {
            mPasswordDialog.release();
            mPasswordDialog = null;
        }
        if (mBankInfo != null) {
            mBankInfo = null;
        }
        if (mAccountBalanceBean != null) {
            mAccountBalanceBean = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // VerificationCodeActivity's event ends the flow, so this screen closes as well.
        if (FastUtil.isItTAG(messageEvent, VerificationCodeActivity.class)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The checks run in order and stop at the first failure: payee number, then an
                // amount above zero, then the balance.
                if (TextUtils.isEmpty(getEtPayeeNumber())) {
                    showToast("请输入收款人账号");
                    return;
                }
                if (TextUtils.isEmpty(getMoney()) || DataUtil.formatDouble(getMoney()) <= 0) {
                    showToast("请输入转账金额");
                    return;
                }
                // Skipped while no balance has arrived, so any amount passes this check until
                // accountBalance2view runs. With a balance of 100.00, an amount of 100.01 is
                // refused and 100.00 passes.
                if (mAccountBalanceBean != null && DataUtil.formatDouble(getMoney()) > DataUtil.formatDouble(mAccountBalanceBean.getBalance())) {
                    showToast("输入金额超过可用余额");
                    return;
                }
                showInputPasswordDialog();
                break;
        }
    }

    /**
     * Part of the view contract, so the presenter can read it as well.
     */
    @Override
    public String getEtPayeeNumber() {
        return mEtPayeeNumber.getText().toString().trim();
    }

    @Override
    public String getTvPayeeName() {
        return mTvPayeeName.getText().toString().trim();
    }

    @Override
    public String getMoney() {
        // The amount shown in the dialog, the one checked on Next and the one sent in the bean all
        // pass through DataUtil.handleDouble1, so they agree.
        return DataUtil.handleDouble1(mEtMoney.getText().toString().trim());
    }

    @Override
    public String getRemark() {
        return mEtRemark.getText().toString().trim();
    }

    @Override
    public void bankInfo2View(BindCarBean.DataBean dataBean) {
        mBankInfo = dataBean;
    }

    @Override
    public void accountName2View(AccountNameBean.DataBean dataBean) {
        // A null result clears the shown name.
        mTvPayeeName.setText(dataBean != null ? dataBean.getName() : "");
    }

    @Override
    public void accountBalance2view(AccountBalanceBean.DataBean dataBean) {
        // A null result keeps the previous balance and hint text.
        if (dataBean != null) {
            mAccountBalanceBean = dataBean;
            mTvBalanceHint.setText("转账金额(可用余额：¥" + dataBean.getBalance() + "元)");
        }
    }

    @Override
    public void verifyOldPassword2View(ValidateOldPassBean.DataBean dataBean) {
        // Nothing happens if the bound card has not loaded or verification returned no data, so
        // the user stays on this screen.
        if (mBankInfo != null && dataBean != null) {
            TransferAccountsBean transferAccountsBean = new TransferAccountsBean();
            transferAccountsBean.setPhone(mBankInfo.getMobile());
            transferAccountsBean.setBankCardNo(mBankInfo.getAccountno());
            // The identify value comes from the password check; the other fields are read from the
            // inputs at this moment, not when Next was tapped.
            transferAccountsBean.setIdentify(dataBean.getIdentify());
            transferAccountsBean.setAmt(getMoney());
            transferAccountsBean.setTotjid(getEtPayeeNumber());
            transferAccountsBean.setAccountName(getTvPayeeName());
            transferAccountsBean.setMemo(getRemark());
            VerificationCodeActivity.start(this, transferAccountsBean);
        }
    }

    @Override
    public void onInputPasswordFinish(String s) {
        // Dismisses only a dialog that is actually showing, then always starts password
        // verification with the entered string.
        if (mPasswordDialog != null && mPasswordDialog.getDialog() != null && mPasswordDialog.getDialog().isShowing()) {
            mPasswordDialog.dismiss();
        }
        mPresenter.verifyOldPassword(s);
    }

    private void showInputPasswordDialog() {
        if (mPasswordDialog == null) {
            // Built once; later calls only refresh the amount before showing it.
            mPasswordDialog = new InputPasswordDialog().setType(InputPasswordDialog.Type.TRANSFER_ACCOUNTS).setOnDialogListener(this);
        }
        mPasswordDialog.setMoney(getMoney()).show(getSupportFragmentManager(), TransferAccountsActivity.class.getName());
        showKeyBoard();
    }

    /**
     * 显示键盘
     */
    public void showKeyBoard() {
        // Waits 300 ms so the dialog, which shows asynchronously, has its view before the keyboard
        // is requested; the result is handled on the main thread, and the null checks cover a
        // dialog released in onDestroy during the wait.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLife())
                .subscribe(aLong -> {
                    if (mPasswordDialog != null && mPasswordDialog.getPasswordInputView() != null) {
                        SystemUtil.showKeyBoard(mPasswordDialog.getPasswordInputView());
                    }
                });
    }


    @Override
    public int bindLayoutId() {
        return R.layout.activity_transfer_accounts;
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
