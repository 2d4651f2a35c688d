/*
 * Pays a chosen amount from the user's change balance to the payee described by a scanned QR code,
 * driving an IPayment presenter through a fixed chain of callbacks. start passes the scanned text
 * and its parsed bean as intent extras. The getters read them back on each call, together with the
 * typed amount, as part of the view contract. Confirm asks the presenter for bind status, which
 * either opens the password dialog or offers to set a password. A finished password starts
 * verification. Successful verification starts the transfer with the returned identify value, and
 * a completed transfer opens PaymentSuccessActivity and closes this screen.
 */
package com.galtenia.tapp.refactor.ui.qr_code;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.QrCodeInfoBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.mvp.contract.IPayment;
import com.galtenia.tapp.refactor.network.mvp.presenter.PaymentPresenter;
import com.galtenia.tapp.refactor.ui.account_funds.LooseChangeActivity;
import com.galtenia.tapp.refactor.ui.account_funds.TransferAccountsActivity;
import com.galtenia.tapp.refactor.ui.account_funds.other.InputPasswordDialog;
import com.galtenia.tapp.refactor.ui.password.SMSVerificationActivity;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.SystemUtil;
import com.galtenia.tapp.refactor.util.filter.InputDecimalsFilter;
import com.galtenia.tapp.refactor.util.helper.TextWatcherHelper;
import com.galtenia.tapp.toolutils.GlideApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 扫二维码扫描支付
 */
public class PaymentActivity extends BaseMvpActivity<IPayment.IPresenter> implements IPayment.IView,
        View.OnClickListener, InputPasswordDialog.OnDialogListener {
    private TextView mTvName;
    /**
     * Text avatar, used in place of the image when the payee has a name but no head image.
     */
    private TextView mTvHeadPortrait;
    private CircleImageView mCivHeadPortrait;
    private EditText mEtInputMoney;
    private Button mBtnConfirm;
    /**
     * Built on the first password prompt and reused after that. onDestroy releases it and sets it
     * back to null.
     */
    private InputPasswordDialog mPasswordDialog = null;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected IPayment.IPresenter createPresenter() {
        return new PaymentPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvHeadPortrait = (TextView) findViewById(R.id.tv_head_portrait);
        mCivHeadPortrait = (CircleImageView) findViewById(R.id.civ_head_portrait);
        mEtInputMoney = (EditText) findViewById(R.id.et_input_money);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Amounts typed in the box go through InputDecimalsFilter with a maximum value of 1E06,
        // that is 1,000,000.
        mEtInputMoney.setFilters(new InputFilter[]{new InputDecimalsFilter().setMAX_VALUE(1E06)});
        mEtInputMoney.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Confirm is enabled only when the text is non-empty and DataUtil.formatDouble
                // gives more than zero. For example, text that parses to 0 keeps the button
                // disabled.
                mBtnConfirm.setEnabled(!TextUtils.isEmpty(sequence) && (DataUtil.formatDouble(sequence.toString()) > 0));
            }
        });
        mBtnConfirm.setOnClickListener(this);
    }

    /**
     * The two extra keys used here are the ones getQrCodeInfo and getQrCodeInfoBean read.
     */
    public static void start(Activity activity, String qrcodeInfo, QrCodeInfoBean bean) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("key_qrcode_info", qrcodeInfo);
        intent.putExtra("key_qrcode_info_bean", bean);
        activity.startActivity(intent);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("付款");
        setScanQrcodeInfo2View();
    }

    @Override
    protected void onDestroy() {
        if (mPasswordDialog != null) {
            mPasswordDialog.release();
            mPasswordDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // Every confirm tap starts the chain with a bind-status query, and its answer arrives
            // in queryBindStatus2View.
            mPresenter.queryBindStatus();
        }
    }

    @Override
    public void onInputPasswordFinish(String input) {
        // Dismisses the dialog only if its Dialog exists and is showing. Verification runs in
        // either case, and its result arrives in verifyOldPassword2View.
        if (mPasswordDialog != null && mPasswordDialog.getDialog() != null && mPasswordDialog.getDialog().isShowing()) {
            mPasswordDialog.dismiss();
        }
        mPresenter.verifyOldPassword(input);
    }

    @Override
    public QrCodeInfoBean getQrCodeInfoBean() {
        // Returns null when the activity was started without the bean. Each caller in this class
        // checks for null before using it.
        if (getIntent().hasExtra("key_qrcode_info_bean")) {
            return getIntent().getParcelableExtra("key_qrcode_info_bean");
        }
        return null;
    }

    @Override
    public String getQrCodeInfo() {
        // Returns an empty string, not null, when the scanned text is missing.
        if (getIntent().hasExtra("key_qrcode_info")) {
            return getIntent().getStringExtra("key_qrcode_info");
        }
        return "";
    }

    @Override
    public String getInputMoney() {
        // Read fresh on each call, so the password dialog, the transfer request and the success
        // page all get the box's current trimmed text.
        return mEtInputMoney.getText().toString().trim();
    }

    /**
     * 查询支付绑定状态
     */
    @Override
    public void queryBindStatus2View(BindCarBean.DataBean data) {
        // A null response and getIsdefaultpass() returning true both lead to the prompt that asks
        // the user to set a payment password. Only false opens the password entry dialog.
        if (data != null) {
            boolean payStatus = data.getIsdefaultpass();
            if (!payStatus) {
                showInputPasswordDialog();
            } else {
                showSettingPasswordDialog();
            }
        } else {
            showSettingPasswordDialog();
        }
    }

    /**
     * 验证旧密码
     */
    @Override
    public void verifyOldPassword2View(ValidateOldPassBean.DataBean data) {
        // If the bean or the verification data is missing, nothing happens and the screen stays
        // open. The transfer is sent with the scanned text, the current user's id from DataUtil,
        // the bean's account type (in two argument positions), the payee id, the entered amount
        // and the identify value returned by verification.
        QrCodeInfoBean bean = getQrCodeInfoBean();
        if (bean != null && data != null) {
            mPresenter.qrcodeTransferAccounts(getQrCodeInfo(), DataUtil.getTjId(),
                    bean.getAccountType(), bean.getTjid(), bean.getAccountType(), getInputMoney(), data.getIdentify());
        }
    }

    /**
     * 扫码转账完成
     */
    @Override
    public void qrcodeTransferAccounts2View() {
        QrCodeInfoBean bean = getQrCodeInfoBean();
        String name = "";
        if (bean != null) {
            // Falls back to the payee id when the name is empty. setScanQrcodeInfo2View uses the
            // same rule for the header.
            name = !TextUtils.isEmpty(bean.getName()) ? bean.getName() : bean.getTjid();
        }
        // The success page is always told the source is 零钱. finish follows, so this screen leaves
        // the back stack once the transfer has succeeded.
        PaymentSuccessActivity.start(this, getInputMoney(), "零钱", name);
        finish();
    }

    /**
     * 余额不足
     */
    @Override
    public void deficiencyBalance() {
        // The only choices are opening LooseChangeActivity to top up or cancelling. This screen
        // stays open, so Confirm can be tapped again later.
        new AlertDialog.Builder(this)
                .setTitle("提示！")
                .setMessage("零钱余额不足，请确认零钱账户余额充足或充值后再试！")
                .setPositiveButton("前往充值", (dialog, which) -> startActivity(new Intent(this, LooseChangeActivity.class)))
                .setNegativeButton("取消", null).show();
    }

    public void setScanQrcodeInfo2View() {
        QrCodeInfoBean bean = getQrCodeInfoBean();
        if (bean != null) {
            // With a name but no head URL, a text avatar made by DataUtil.getFamilyName takes the
            // place of the image. In every other case the circle image is shown and Glide is given
            // the head value as it is.
            if (TextUtils.isEmpty(bean.getHead()) && !TextUtils.isEmpty(bean.getName())) {
                mCivHeadPortrait.setVisibility(View.GONE);
                mTvHeadPortrait.setVisibility(View.VISIBLE);
                String familyName = DataUtil.getFamilyName(bean.getName());
                mTvHeadPortrait.setText(familyName);
            } else if (!TextUtils.isEmpty(bean.getHead())) {
                mCivHeadPortrait.setVisibility(View.VISIBLE);
                mTvHeadPortrait.setVisibility(View.GONE);
                GlideApp.with(this).load(bean.getHead()).into(mCivHeadPortrait);
            } else {
                mCivHeadPortrait.setVisibility(View.VISIBLE);
                mTvHeadPortrait.setVisibility(View.GONE);
                GlideApp.with(this).load(bean.getHead()).into(mCivHeadPortrait);
            }
            String name = !TextUtils.isEmpty(bean.getName()) ? bean.getName() : bean.getTjid();
            mTvName.setText(name);
            // A non-empty getYamt() value fills the box and locks it against editing. setText
            // still fires the text watcher, so Confirm becomes enabled when that amount is above
            // zero.
            if (!TextUtils.isEmpty(bean.getYamt())) {
                mEtInputMoney.setEnabled(false);
                mEtInputMoney.setText(bean.getYamt());
            }
        }
    }

    /**
     * 显示支付密码输入框
     */
    private void showInputPasswordDialog() {
        // The transfer type and listener are set once, at creation. Each later show only refreshes
        // the displayed amount.
        if (mPasswordDialog == null) {
            mPasswordDialog = new InputPasswordDialog()
                    .setType(InputPasswordDialog.Type.TRANSFER_ACCOUNTS)
                    .setOnDialogListener(this);
        }
        mPasswordDialog.setMoney(getInputMoney())
                .show(getSupportFragmentManager(), TransferAccountsActivity.class.getName());
        // DialogFragment.show commits asynchronously, so the password input view may not exist
        // yet. The keyboard request is therefore delayed.
        showKeyBoard();
    }

    public void showKeyBoard() {
        // After 300 ms, on the main thread, opens the keyboard on the dialog's password input, but
        // only if the dialog and that view both still exist.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLife())
                .subscribe(aLong -> {
                    if (mPasswordDialog != null && mPasswordDialog.getPasswordInputView() != null) {
                        SystemUtil.showKeyBoard(mPasswordDialog.getPasswordInputView());
                    }
                });
    }

    /**
     * 设置支付密码
     */
    private void showSettingPasswordDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您目前还没有设置支付密码，请您设置支付密码")
                .setPositiveButton("设置", (dialog, which) -> {
                    // Opens SMS verification for the stored phone number, so the user can set the
                    // payment password there.
                    SMSVerificationActivity.setPaymentPasswordstart(PaymentActivity.this, DataUtil.getPhone());
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
