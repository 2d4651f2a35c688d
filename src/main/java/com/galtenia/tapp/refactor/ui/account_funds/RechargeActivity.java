/*
 * Takes a recharge amount and starts either quick payment or the UPPayAssistEx payment control,
 * chosen by the checked radio button. onClick validates the amount and asks the presenter to
 * register the recharge, and the registered order then arrives in startFastPayment or
 * startApplePay. Quick payment shows ConfirmPaymentDialog, whose callbacks open card selection and
 * then VerificationCodeActivity; the chosen card comes back by EventBus. The payment control's
 * result comes back in onActivityResult, which on success broadcasts a RechargeActivity event and
 * opens RechargeSuccessActivity.
 */
package com.galtenia.tapp.refactor.ui.account_funds;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.DateUtils;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.InitRechargeBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.RegisterRechargeBean;
import com.galtenia.tapp.refactor.network.entity.other.FastPaymentBean;
import com.galtenia.tapp.refactor.network.mvp.contract.IRecharge;
import com.galtenia.tapp.refactor.network.mvp.presenter.RechargePresenter;
import com.galtenia.tapp.refactor.ui.account_funds.other.ConfirmPaymentDialog;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.filter.InputDecimalsFilter;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;
import com.unionpay.UPPayAssistEx;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>文件描述：充值界面</p>
 */
public class RechargeActivity extends BaseMvpActivity<IRecharge.IPresenter> implements IRecharge.IView, View.OnClickListener, ConfirmPaymentDialog.OnDialogListener {
    private EditText mEtMoney;
    private RadioGroup mRadioGroup;
    private ConfirmPaymentDialog mConfirmPaymentDialog = null;
    //接收云闪付充值返回的订单号，在支付成功后展示
    private String mOrderNumer = null;
    //保存被选中的银行卡
    private InitRechargeBean.ListBean mBankBean = null;
    //充值数据
    private RegisterRechargeBean.DataBean mRechargeBean = null;

    @Override
    protected IRecharge.IPresenter createPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mEtMoney = (EditText) findViewById(R.id.et_money);
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        InputFilter[] filters = new InputFilter[1];
        // The filter is given a 50000.00 maximum and a matching hint; the minimum of 10 is checked
        // separately in onClick.
        filters[0] = new InputDecimalsFilter().setMAX_VALUE(50000.00).setHintMessage("充值的金额不得大于50000.00元");
        mEtMoney.setFilters(filters);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("充值");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        if (FastUtil.isItTAG(event, SelectMyBankActivity.class)) {
            // The card chosen in SelectMyBankActivity arrives as a Parcelable under this key and
            // replaces any earlier choice.
            mBankBean = event.getBundle().getParcelable("key_init_recharge_listbean");
            //主要为了更新银行卡
            if (mConfirmPaymentDialog != null) {
                mConfirmPaymentDialog.setBankInfo(getBankInfo()).updateDialog();
            }
        } else if (FastUtil.isItTAG(event, VerificationCodeActivity.class)) {
            //快捷支付充值成功
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the reused dialog before the activity goes away.
        if (mConfirmPaymentDialog != null) {
            mConfirmPaymentDialog.release();
            mConfirmPaymentDialog = null;
        }
        if (mOrderNumer != null) {
            mOrderNumer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // Rejects an empty amount or one below 10. For example, 9.5 is parsed, found to be
            // under 10.00 and answered with a toast, while 10 passes.
            if (TextUtils.isEmpty(getRechargeAmount()) || Double.parseDouble(getRechargeAmount()) < 10.00) {//不得小于10元
                showToast("充值金额不得小于" + DataUtil.handleDouble1(10.00) + "元");
                return;
            }
            int checkedRadioButtonId = mRadioGroup.getCheckedRadioButtonId();
            // When no button is checked (-1), or for any other id, nothing matches and the click
            // does nothing.
            switch (checkedRadioButtonId) {
                case R.id.rb_fast_payment://快捷支付
                    mPresenter.fastPaymentRecharge(getRechargeAmount());
                    break;
                case R.id.rb_apple_pay://云闪付
                    mPresenter.applyPayRecharge(getRechargeAmount());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取充值金额
     *
     * @return double类型的字符串
     */
    @Override
    public String getRechargeAmount() {
        // The field is read again on each call, so the dialog, the fast-payment bean and the
        // success page all use its current text.
        return DataUtil.handleDouble1(mEtMoney.getText().toString().trim());
    }

    @Override
    public void initRecharge2View(InitRechargeBean bean) {
        mPresenter.initRecharge();
    }

    @Override
    public void startApplePay(RegisterRechargeBean.DataBean bean) {
        // The order id is kept for the success page because onActivityResult only receives the
        // payment result.
        mOrderNumer = bean.getOrderid();
        UPPayAssistEx.startPay(this, null, null, bean.getTn(), "00");
    }

    @Override
    public void startFastPayment(String money, RegisterRechargeBean.DataBean bean) {
        mRechargeBean = bean;
        // The dialog is created once and reused; later calls only update the amount and show it
        // again.
        if (mConfirmPaymentDialog == null) {
            mConfirmPaymentDialog = new ConfirmPaymentDialog().setType("零钱充值").setOnDialogListener(this);
        }
        mConfirmPaymentDialog
                .setMoney(getRechargeAmount())
                .show(getSupportFragmentManager(), RechargeActivity.class.getName());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*
         * 支付控件返回字符串:success、fail、cancel
         * 分别代表支付成功，支付失败，支付取消
         */
        if (data == null) {
            return;
        }
        // The result arrives in the pay_result extra; a null Intent has already returned above,
        // and a value other than the three listed shows nothing.
        String result = data.getExtras().getString("pay_result");
        if (result.equalsIgnoreCase("success")) {
            showToast("支付成功！");
            // On success the order is: toast, an EventBus event that makes the balance screen
            // query again, the success page with the current amount, the stored order number and
            // the current time, and then finish.
            EventBus.getDefault().post(MessageEvent.newInstance(RechargeActivity.class.getName()));
            RechargeSuccessActivity.start(this, getRechargeAmount(), mOrderNumer, "云闪付", DateUtils.longToDate(new Date().getTime()));
            finish();
        } else if (result.equalsIgnoreCase("fail")) {
            // Fail and cancel both clear the stored order number and stay on this screen.
            mOrderNumer = null;
            showToast("支付失败！");
        } else if (result.equalsIgnoreCase("cancel")) {
            mOrderNumer = null;
            showToast("用户取消了支付");
        }
    }

    @Override
    public void onLlSelectBankClick() {
        // Empty strings are passed when no card is chosen or no recharge is registered yet.
        String cardNumber = mBankBean != null ? mBankBean.getCardtno() : "";
        String url = mRechargeBean != null ? mRechargeBean.getStepurl() : "";
        SelectMyBankActivity.start(RechargeActivity.this, cardNumber, url);
    }

    @Override
    public void onBtnNextClick() {
        // Both a chosen card and a registered recharge are required; the bean combines the card's
        // mobile and id with the current amount and the order id.
        if (mBankBean == null) {
            ToastHelper.show("请选择银行卡");
            return;
        }
        if (mRechargeBean == null) {
            ToastHelper.show("订单信息错误");
            return;
        }
        FastPaymentBean bean = new FastPaymentBean();
        bean.setPhone(mBankBean.getMobile());
        bean.setAmt(getRechargeAmount());
        bean.setOrderid(mRechargeBean.getOrderid());
        bean.setBindid(mBankBean.getId());
        VerificationCodeActivity.start(this, bean);
    }

    /**
     * 获取银行信息
     *
     * @return 中国工商银行(1234)
     */
    private String getBankInfo() {
        // Empty when no card is chosen; otherwise the bank name followed by the part that
        // DataUtil.getStringLastFour takes from the card number, in parentheses.
        return mBankBean != null ? mBankBean.getBankname() + "(" + DataUtil.getStringLastFour(mBankBean.getCardtno(), 4) + ")" : "";
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_recharge_layout;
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
