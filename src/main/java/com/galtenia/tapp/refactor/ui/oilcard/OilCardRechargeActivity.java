/*
 * Lets the user top up the oil card passed in under the "cardinfo" extra, paying with a payment
 * password. The card's name and number come from that extra. The fuel balance is refetched on
 * every resume. The password setting is queried at startup only when "paypass" is not cached.
 * Pressing commit validates the amount and then opens the password pad, shows the set-password
 * prompt, or asks the presenter again. The entered password is MD5-hashed and sent with the card
 * id and amount. Success opens the finish screen and closes this one; failure codes choose a retry
 * dialog, a top-up prompt or a toast.
 */
package com.galtenia.tapp.refactor.ui.oilcard;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.clickListener.PasswordClickListener;
import com.galtenia.tapp.core.widget.CommomDialog;
import com.galtenia.tapp.core.widget.PasswordDialog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.gson.oilcard.OilCardInfo;
import com.galtenia.tapp.refactor.network.mvp.contract.oilcard.IOilCardRecharge;
import com.galtenia.tapp.refactor.network.mvp.presenter.oilcard.OilcardRechargePresenter;
import com.galtenia.tapp.refactor.ui.password.SMSVerificationActivity;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.safety.MD5;
import com.galtenia.tapp.toolutils.CashierInputFilter;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;
import com.galtenia.tapp.ui.driver.new_oil_activity.NewOilRechargeActivity;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.widget.MyToolBar;

/**
 *
 * 功    能：充值余额
 */


public class OilCardRechargeActivity extends BaseMvpActivity<IOilCardRecharge.IPresenter>
        implements IOilCardRecharge.IView,PasswordClickListener {

    MyToolBar toolbar;
    TextView tvCardName;
    TextView tvCardNumber;
    TextView tvCardRecharge;
    TextView tvRmbSign;
    EditText etCardRechargeMoney;
    TextView tvCardBalance;
    Button btCardRechargeCommit;

    /**
     * Read from the launching intent in initView. If the extra is absent this stays null, and the
     * name and number views keep their layout text.
     */
    OilCardInfo.OilCardInfoListBean oilCardInfoListBean;
    /**
     * Captured from the input field in showDialog. Both the password pad's display and the charge
     * request use this captured value, not a fresh read of the field.
     */
    private String amount;
    /**
     * Built on first use in showPassDialog. Later uses clear its text and show it again.
     */
    PasswordDialog passwordDialog;
    MyDialog passwordDilogError = null;
    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_oilcard_recharge;
    }

    @Override
    protected IOilCardRecharge.IPresenter createPresenter() {
        return new OilcardRechargePresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        toolbar.setTitleText("油卡充值");
       initView();
    }

    @Override
    public void initValue() {
        super.initValue();
        // The password setting is requested only when no "paypass" value is stored. Otherwise
        // showDialog reads the stored value directly.
        if (!SPUtils.contains("paypass")){
            mPresenter.statuspass();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching in onResume updates the balance after the user returns from another screen,
        // such as NewOilRechargeActivity.
        mPresenter.findOilBalance();
    }

    private void initView() {
        oilCardInfoListBean = getIntent().getParcelableExtra("cardinfo");
        if (oilCardInfoListBean !=null) {
            tvCardName.setText(oilCardInfoListBean.getName());
            tvCardNumber.setText("卡号："+oilCardInfoListBean.getCardno());
        }
        // LengthFilter(8) caps the whole text at 8 characters. For example, "12345.67" fits and a
        // ninth character is rejected.
        InputFilter[] filters = {new CashierInputFilter(8, 5, 2, "etCardRechargeMoney"), new InputFilter.LengthFilter(8)};
        etCardRechargeMoney.setFilters(filters);
    }

    private void showDialog() {
        // An empty field and a zero amount both show "please enter the recharge amount". For
        // example, "0.00" parses to 0 and is rejected, while "0.01" goes on.
        amount = etCardRechargeMoney.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            OilCardRechargeActivity.this.showToast("请输入充值金额");
            return;
        }
        if (Double.parseDouble(amount) == 0) {
            OilCardRechargeActivity.this.showToast("请输入充值金额");
            return;
        }
        //是否设置支付密码
        int payPass = SPUtils.get("paypass", -1);
        // The default of -1 covers a missing key. A value of 1 opens the password pad, 0 shows
        // DialogUtil's payment-password prompt, and any other value, including -1, asks the
        // presenter for the setting again.
        if (payPass == 1) {
            showPassDialog();
        } else if (payPass == 0) {
            DialogUtil.showPaypassDialog(OilCardRechargeActivity.this);
        } else {
            mPresenter.statuspass();
        }
    }

    public void onClick() {
        showDialog();
    }


    @Override
    public void statuspassSuc(int status) {

    }

    @Override
    public void cardRehargeSuc(JsonObject datas) {
        // The reply must contain transid, amount and tradeTime. The amount is read as a double and
        // turned back into text, so 100 becomes "100.0".
        Intent intent = new Intent(this, OilCardRechargeFinishActivity.class);
        // The keys "id", "money" and "time" match the ORDER_ constants in
        // OilCardRechargeFinishActivity.
        intent.putExtra("id",datas.get("transid").getAsString());
        intent.putExtra("money",String.valueOf(datas.get("amount").getAsDouble()));
        intent.putExtra("time",datas.get("tradeTime").getAsString());
        startActivity(intent);
        // Closing here means Back from the finish screen does not return to this form.
        finish();
    }

    @Override
    public void cardRechargeFial(String code,String msg) {
        // Code "30010003" opens the password-error dialog. Code "30010009" shows the server
        // message with a "go top up" button that opens NewOilRechargeActivity. Any other code
        // toasts the message; the concatenation shows a null msg as "null".
        if ("30010003".equals(code)) {
            setPasswordErrorDialog();
        } else if ("30010009".equals(code)) {
            new CommomDialog(this, new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    startActivity(new Intent(OilCardRechargeActivity.this,NewOilRechargeActivity.class));
                    dialog.dismiss();
                }
            }, (dialog, confirm) -> dialog.dismiss()).setNegativeButton("取消")
                    .setPositiveButton("前往充值").setContent(msg).show();

        } else {
            showToast(""+msg);
        }
    }

    @Override
    public void PasswordClickListener(String password) {
        //密码小面板关闭
        passwordDialog.dismiss();
        // The raw password is MD5-hashed before it is sent, together with the card id and the
        // amount captured in showDialog.
        mPresenter.cardchargein(oilCardInfoListBean.getCardid(),amount, MD5.md5(password));
    }

    @Override
    public void findOilBalanceData(OilBalanceEntity oilBalanceEntity) {
        // Shows the balance after the prefix "余额：" ("balance:").
        tvCardBalance.setText("余额："+oilBalanceEntity.getOilbalance());
    }

    @Override
    public void getCardBalance(String balance) {
    }

    private void showPassDialog() {

        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog(this, this);
        } else {
            passwordDialog.clearText();
        }
        // The pad shows the captured amount followed by the unit string resource, for example "50"
        // plus that unit.
        passwordDialog.setMoney(amount + getResources().getString(R.string.oil_trade_record_adpter_unit)).setType("支付").setTitle("请输入支付密码");
        passwordDialog.show();
    }


    /**
     * 创建密码错误对话框
     */
    private void setPasswordErrorDialog() {
        // A new error dialog is built on every failure. "Retry" reopens the password pad with its
        // text cleared and closes this dialog. "Forgot password?" closes it and starts SMS
        // verification with the stored phone number.
        passwordDilogError = new DialogControl.DialogBuidler<>(this)//
                .setThemeResid(R.style.myDialg)//
                .setResLayouId(R.layout.activity_recharge_password_dialog_error)//
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View view) {
                        TextView tv_password_error = ((TextView) view.findViewById(R.id.tv_password_error));
                        tv_password_error.setText("支付密码错误，请重试");
                        TextView tv_cancle = ((TextView) view.findViewById(R.id.tv_cancle));
                        tv_cancle.setText("重试");
                        tv_cancle.setTextColor(getResources().getColor(R.color.colorPrimary));
                        TextView tv_comfirm = ((TextView) view.findViewById(R.id.tv_comfirm));
                        tv_comfirm.setText("忘记密码？");
                        tv_comfirm.setTextColor(getResources().getColor(R.color.gray99));
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPassDialog();
                                passwordDilogError.closeDialog();
                            }
                        });
                        tv_comfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                passwordDilogError.closeDialog();
                                SMSVerificationActivity.forgetPasswordstart(OilCardRechargeActivity.this, DataUtil.getPhone());
                            }
                        });
                    }
                }).build();
        passwordDilogError.showDialog();

    }
}
