/*
 * Shows the account name, card number and bank passed in by BindBankCardPersonActivity, and takes
 * the small amount that was deposited into that account. Before the amount is submitted with the
 * identify value from the intent, the user must confirm it in a dialog. initEvents and initValue
 * both use view fields that initViews assigns, so they depend on it running first. When
 * bindBankCardSecondSmallAuthentication2View is called, the screen posts an event tagged with its
 * own class name, which BindBankCardPersonActivity listens for to close itself. It then opens
 * BindBankSuccessActivity and finishes.
 */
package com.galtenia.tapp.refactor.ui.bind_card;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.mvp.contract.IAccountVerification;
import com.galtenia.tapp.refactor.network.mvp.presenter.AccountVerificationPresenter;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.SpannableStringFactory;
import com.galtenia.tapp.refactor.util.filter.InputDecimalsFilter;
import com.galtenia.tapp.refactor.util.helper.EventBusHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:小额验证界面
 */
public class AccountVerificationActivity extends BaseMvpActivity<IAccountVerification.IPresenter> implements IAccountVerification.IView, View.OnClickListener {

    /**
     * These extra keys are shared by start and the private getters; if one side is renamed without
     * the other, the matching getter returns null.
     */
    private static final String KEY_NAME = "key_name";
    private static final String KEY_BANK_NUMBER = "key_bank_number";
    private static final String KEY_BANK_NAME = "key_bank_name";
    private static final String KEY_IDENTIFY = "key_identify";
    private TextView mTvHintMsg;
    private TextView mTvName;
    private TextView mTvAccountNumber;
    private TextView mTvBankName;
    private EditText mEtMoney;


    /**
     * Only identify is sent to the presenter; the other three values are only displayed.
     */
    public static void start(Activity activity, String name, String bankCardNumber, String bankName, String identify) {
        Intent intent = new Intent(activity, AccountVerificationActivity.class);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_BANK_NUMBER, bankCardNumber);
        intent.putExtra(KEY_BANK_NAME, bankName);
        intent.putExtra(KEY_IDENTIFY, identify);
        activity.startActivity(intent);
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_account_verification;
    }

    @Override
    protected IAccountVerification.IPresenter createPresenter() {
        return new AccountVerificationPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvHintMsg = (TextView) findViewById(R.id.tv_hint_msg);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAccountNumber = (TextView) findViewById(R.id.tv_account_number);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mEtMoney = (EditText) findViewById(R.id.et_money);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        // setFilters replaces any filters the layout set on this field, so this decimal filter,
        // configured with 0.50 as its upper value, is the only one applied.
        mEtMoney.setFilters(new InputFilter[]{
                new InputDecimalsFilter().setMAX_VALUE(0.50).setHintMessage("确认金额0.01~0.50")
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("账户验证");
        mTvHintMsg.setText(SpannableStringFactory.jointStringColor(
                "星途账户已向您以下银行账号转入一笔随机数目的确认金额，请查询银行收支明细后正确填写。",
                "请勿随意填写金额，输入错误5次，该银行账号24小时内将无法继续验证。", "",
                ContextCompat.getColor(this, R.color.text_red_color)
        ));
        // getStringExtra returns null for an extra that is absent, and a TextView shows null text
        // as empty.
        mTvName.setText(getCompanyName());
        mTvAccountNumber.setText(getBankNumber());
        mTvBankName.setText(getBankName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The check uses the value after DataUtil.handleDouble1, the same string that is
                // later shown in the dialog and submitted.
                if (TextUtils.isEmpty(getEtMoney())) {
                    showToast("请输入银行卡收到的金额");
                    return;
                }
                // Nothing is sent from here; the request goes out only from the dialog's confirm
                // button.
                showHintDialog();
                break;
            case R.id.btn_finish:
                finish();
                break;
        }
    }

    private void showHintDialog() {
        // getEtMoney is evaluated twice: once when the message is built, and again inside the
        // lambda when confirm is tapped. Cancel only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("确认金额输入错误5次，该银行账号24小时内将不能继续认证，请仔细核对金额后再提交！\n\n" +
                        "确认金额：" + getEtMoney() + "元")
                .setPositiveButton("确定", (dialog, which) -> mPresenter.bindBankCardSecondSmallAuthentication(
                        getEtMoney(), getIdentify()
                )).setNegativeButton("取消", null).show();
    }

    /**
     * For an activity started normally, getIntent is not null, so an absent extra gives null here
     * rather than the empty string.
     */
    private String getCompanyName() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_NAME);
        }
        return "";
    }

    private String getBankNumber() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_BANK_NUMBER);
        }
        return "";
    }

    private String getBankName() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_BANK_NAME);
        }
        return "";
    }

    private String getIdentify() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_IDENTIFY);
        }
        return "";
    }

    /**
     * The text is trimmed first, then normalised by DataUtil.handleDouble1.
     */
    private String getEtMoney() {
        return DataUtil.handleDouble1(mEtMoney.getText().toString().trim());
    }

    @Override
    public void bindBankCardSecondSmallAuthentication2View() {
        EventBusHelper.bankDataChange();
        //发送消息，关闭先前的页面
        EventBus.getDefault().post(MessageEvent.newInstance(AccountVerificationActivity.class.getName()));
        startActivity(new Intent(this, BindBankSuccessActivity.class));
        finish();
    }
}
