/*
 * Screen where a driver pays an information fee for the item named by the hyid extra. onCreate
 * binds the views, sets the title and the agreement link, then starts two independent requests.
 * One request fills the detail labels; the other records whether the wallet has a bound bank card.
 * The submit button, routed through onViewClicked, validates the typed amount. It then either
 * creates an order and passes the result to CashRegisterActivity, or, when no card is bound, shows
 * a dialog that leads to LooseChangeActivity.
 */
package com.galtenia.tapp.ui.driver.departure;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.PayInfoInitBean;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.refactor.ui.account_funds.LooseChangeActivity;
import com.galtenia.tapp.toolutils.CheckNullUitls;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.ui.driver.login.AgreementActivity;
import com.galtenia.tapp.ui.driver.new_oil_activity.AppToolbarActivity;
import com.galtenia.tapp.ui.driver.pocketmoney.bean.BindEntity;

/**
 * 付信息费
 */

public class PayInformationFee extends AppToolbarActivity {


    TextView myToolbarTitle;
    EditText etRecharge;
    Button btLogin;
    TextView tvAddress;
    TextView tvCarType;
    TextView tvCarWeight;
    TextView tvCarLen;
    TextView tvCarDemo;

    TextView tvXieyi;

    /**
     * Whole-number amount checked by checkLegalText; it lies between 10 and 1000 once it passes.
     */
    private int payMoney;
    /**
     * Extra key under which the caller passes the id; initData reads it once.
     */
    public static String HYID = "hyid";
    private String hyid;
    /**
     * False until isBand's reply arrives, and only requested in onCreate. A submit tapped before
     * the reply, or after binding a card in LooseChangeActivity without reopening this screen,
     * still sees the earlier value.
     */
    private boolean isbind;
    MyDialog isBandDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_information_fee);
        ButterKnife.bind(this);
        initView();

        initData();

        isBand();
    }

    private void initData() {
        Intent intent = getIntent();
        hyid = intent.getStringExtra(HYID);
        // The reply only fills labels. A failure or empty reply shows msg and leaves the labels as
        // laid out.
        NyManage.getInstance(this).getpayInit(hyid, new JsonCallback<PayInfoInitBean>() {
            @Override
            public void onSuccess(PayInfoInitBean mPayInfoInitBean) {

                tvAddress.setText(CheckNullUitls.checkNull(mPayInfoInitBean.getAddress()));
                tvCarWeight.setText(CheckNullUitls.checkNull(mPayInfoInitBean.getCompany()));
                tvCarDemo.setText(CheckNullUitls.checkNull(mPayInfoInitBean.getMemo()));
                tvCarLen.setText(CheckNullUitls.checkNull(mPayInfoInitBean.getCartype()));
                tvCarType.setText(CheckNullUitls.checkNull(mPayInfoInitBean.getGname()));
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }

            @Override
            public void OnNullData(int code, String msg) {
                toast(msg);
            }
        });
    }

    private void initView() {
        myToolbarTitle.setText("付信息费");
        // All three callbacks are empty, so typing triggers nothing until submit.
        etRecharge.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        String s = getResources().getString(R.string.proticol);
        SpannableStringBuilder sp = new SpannableStringBuilder(s);
        // The first nine characters of the proticol string get one colour and the rest becomes a
        // link. The string needs at least nine characters, or setSpan throws.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.driver_money_bc)), 0, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the link colour and removes the underline that ClickableSpan draws by
                // default.
                ds.setColor(getResources().getColor(R.color.colorPrimary));       // 设置文字颜色
                ds.setUnderlineText(false);      // 去掉下划线
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("agreement_tag", "jiaoyi");
                intent.setClass(PayInformationFee.this, AgreementActivity.class);
                startActivity(intent);
            }
        }, 9, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvXieyi.setText(sp);
        // Without LinkMovementMethod, the TextView does not deliver taps to the ClickableSpan.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * Handles clicks on both the back icon and the submit button; the binding class attaches it to
     * both.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_login:
                checkLegalText();

                break;
        }

    }

    private void checkLegalText() {
        // 判断输入充值金额的合法性
        String amountText = etRecharge.getText().toString().trim();
        if (TextUtils.isEmpty(amountText)) {
            payMoney = 0;
        } else {
            try {
                // A valid integer is written back in normal form, so "0025" becomes "25", and the
                // cursor moves to the end.
                payMoney = Integer.parseInt(amountText);
                etRecharge.setText(payMoney + "");
                setSelectionEnd(etRecharge);
            } catch (NumberFormatException e) {
                // Overflow and non-integers land here. "99999999999" is all digits, becomes
                // Integer.MAX_VALUE and fails the upper bound. "12.5" becomes 0 and fails the
                // lower bound. Both end in a toast.
                payMoney = TextUtils.isDigitsOnly(amountText) ? Integer.MAX_VALUE : 0;
            }
        }
        // Empty input counts as 0 and stops here.
        if (payMoney < 10) {
            toast("您输入的金额不能少于10元");
            return;
        }

        if (payMoney > 1000) {
            toast("您输入的金额不能大于1000元");
            return;
        }
        if (isbind) {
            NyManage.getInstance(this).getDriverOrder(hyid, payMoney, new JsonCallback<String>() {
                @Override
                public void onSuccess(String mStringData) {


                    // The order response string is passed on unchanged under "order_info", and
                    // this screen closes so back skips it.
                    Intent intent = new Intent(PayInformationFee.this, CashRegisterActivity.class);
                    intent.putExtra("order_info", mStringData);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(String msg) {
                    toast(msg);
                }

                @Override
                public void OnNullData(int code, String msg) {
                    toast(msg);
                }
            });
        } else {
            // With no bound card, no order is created and the bind prompt is shown instead.
            setDialog();
        }
    }

    private void isBand() {
        NyManage.getInstance(this).isbind( new JsonCallback<BindEntity>() {
            @Override
            public void onSuccess(BindEntity bindEntity) {
                if (bindEntity != null) {
                    // A null entity leaves isbind unchanged.
                    isbind = bindEntity.isIsbind();
                }

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showLongToastCenter(App.getAppContext(), msg + "");
            }

            @Override
            public void OnNullData(int code, String msg) {
                // Code 1 stays silent; any other code shows msg.
                if (code != 1)
                    ToastUtils.showLongToastCenter(App.getAppContext(), msg + "");
            }
        });
    }

    public static void setSelectionEnd(EditText editText) {
        // Places the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }

    private void setDialog() {
        DialogControl.DialogBuidler<PayInformationFee> resid = new DialogControl.DialogBuidler<PayInformationFee>(PayInformationFee.this).setThemeResid(R.style.myDialg);

        // The builder inflates the given layout and passes its view to setOnViewClickDialog, where
        // the description and cancel texts are set and both buttons are wired.
        isBandDialog = resid.setResLayouId(R.layout.activity_recharge_card_oil_isband).setOnclikListenr(new MyDialog.OnClickDialogListener() {
            @Override
            public void setOnViewClickDialog(View view) {
                TextView tv_decription = (TextView) view.findViewById(R.id.tv_decription);
                tv_decription.setText("零钱未绑定银行卡，请绑卡");
                TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
                tv_cancle.setText("放弃支付");
                TextView tv_comfirm = (TextView) view.findViewById(R.id.tv_comfirm);
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isBandDialog.closeDialog();
                    }
                });
                tv_comfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isBandDialog.closeDialog();
                        // The dialog closes before LooseChangeActivity opens, and this screen
                        // stays underneath it.
                        startActivity(new Intent(PayInformationFee.this, LooseChangeActivity.class));
                    }
                });
            }
        }).build();
        isBandDialog.showDialog();
    }
}
