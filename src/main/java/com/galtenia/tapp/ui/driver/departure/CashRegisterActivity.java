/*
 * Shows the checkout for one order and pays it from the wallet balance after the user enters a
 * password. onCreate reads the order id from the ORDER_INFO intent extra, then calls
 * NyManage.initCashRegister to fetch the price, balance and address. These fill the screen and the
 * payMoeny and balance fields. Tapping btn_ok compares balance with payMoeny: if the balance is
 * enough, a PasswordDialog opens; if not, a dialog offers a top-up screen. The entered password is
 * sent with the order id to getDriverOrderPay, and the code in the reply picks the next step.
 * Pressing the Back key opens a confirm-exit dialog instead of leaving at once.
 */
package com.galtenia.tapp.ui.driver.departure;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.bean.CashOrderInfoBean;
import com.galtenia.tapp.bean.PendingNumberBean;
import com.galtenia.tapp.core.clickListener.PasswordClickListener;
import com.galtenia.tapp.core.widget.PasswordDialog;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.refactor.ui.account_funds.LooseChangeActivity;
import com.galtenia.tapp.refactor.ui.password.SMSVerificationActivity;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.toolutils.CheckNullUitls;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.ui.driver.new_oil_activity.AppToolbarActivity;

public class CashRegisterActivity extends AppToolbarActivity implements PasswordClickListener {


    /**
     * Intent extra key for the order id. It is read when the screen starts and passed on to
     * PayFinishActivity.
     */
    public static final String ORDER_INFO = "order_info";
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that.
     */
    ImageView ivBack;
    TextView myToolbarTitle;
    TextView tvPayMoney;
    TextView tvOrderInfo;
    TextView tvAddress;
    TextView tvAvailableMoney;
    AppCompatButton btnOk;
    MyDialog exitDialog;
    MyDialog myDialog1;
    MyDialog myDialog2;
    MyDialog myDialog3;
    private PasswordDialog passwordDialog;
    /**
     * payMoeny and balance are strings filled by getOtherData. Until that request succeeds they
     * stay null, so qianBao fails to parse them and falls into its catch block.
     */
    private String payMoeny;
    private String balance;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_register);
        // Binding has to come before initView, which writes to myToolbarTitle.
        ButterKnife.bind(this);
        initView();
        // getOtherPageData runs first so orderId is set when getOtherData sends its request.
        getOtherPageData();
        getOtherData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: returning true keeps the activity open, and only the give-up button of
        // the exit dialog finishes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setIsZhifu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getOtherPageData() {
        orderId = getIntent().getStringExtra(ORDER_INFO);
    }

    private void getOtherData() {
        NyManage.getInstance(this).initCashRegister(orderId, new JsonCallback<CashOrderInfoBean>() {
            @Override
            public void onSuccess(CashOrderInfoBean cashOrderInfoBean) {
                tvPayMoney.setText(CheckNullUitls.checkNull(cashOrderInfoBean.getPrice() + "元"));
                // When checkEmpty reports the price or the balance, "0" is stored instead, so the
                // value stays parseable in qianBao.
                payMoeny = CheckNullUitls.checkEmpty(cashOrderInfoBean.getPrice()) ? "0" : cashOrderInfoBean.getPrice();
                balance = CheckNullUitls.checkEmpty(cashOrderInfoBean.getBalance()) ? "0" : cashOrderInfoBean.getBalance();
                tvOrderInfo.setText("运单编号: " + orderId);
                tvAddress.setText(CheckNullUitls.checkNull(cashOrderInfoBean.getAddress()));
                // The label shows the balance as received through checkNull, not the "0"
                // substitute stored in balance.
                tvAvailableMoney.setText("可用余额" + CheckNullUitls.checkNull(cashOrderInfoBean.getBalance()) + "元");
                // The button text uses the stored payMoeny, so a substituted price appears here as
                // 0.
                btnOk.setText("支付" + payMoeny + "元");
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }

            @Override
            public void OnNullData(int code, String message) {
                toast(message);
            }
        });
    }

    private void initView() {
        myToolbarTitle.setText("收银台");
    }


    /**
     * Reached from the click bindings on iv_back and btn_ok; any other id does nothing. The back
     * icon finishes the activity directly, without the exit dialog that the Back key shows.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_ok:
                qianBao();
                break;
        }
    }

    private void qianBao() {
        try {
            // Both strings are parsed as double. For example, balance "30.5" and payMoeny "30"
            // give 30.5 >= 30, so the password dialog opens; balance "20" gives the
            // insufficient-balance dialog. A non-numeric or null value throws and reaches the
            // catch below.
            if (isCheckMoeny(Double.parseDouble(balance), Double.parseDouble(payMoeny))) {
                // This activity implements PasswordClickListener and is handed to the dialog, so
                // the entered password comes back through PasswordClickListener below.
                passwordDialog = new PasswordDialog(this, this);
                passwordDialog.setMoney("" + payMoeny)
                        .setType("支付")
                        .setTitle("请输入支付密码");
                passwordDialog.show();
            } else { //余额不足提示
                insufficientBalanceDialog();
            }
        } catch (Exception e) {
            ToastUtils.showShortToast(App.getInstance(), "数据异常");
        }
    }

    @Override
    public void PasswordClickListener(String password) {
        // The dialog is closed before the request is sent, so a retry builds a new one in qianBao.
        passwordDialog.dismiss();
            // The payment result is read only from the code passed to OnNullData; onSuccess does
            // nothing here.
            NyManage.getInstance(this).getDriverOrderPay(orderId, password, new JsonCallback<PendingNumberBean>() {
                @Override
                public void onSuccess(PendingNumberBean pendingNumberBean) {
                }

                @Override
                public void onFailure(String msg) {
                    toast(msg);
                }

                @Override
                public void OnNullData(int code, String message) {
                    // Code 1 leads to the finish screen, 30000001 to the retry dialog and 30000008
                    // to the repeated-error dialog. Any other code falls through and leaves the
                    // user on this screen with no message.
                    switch (code) {
                        case 1:
                            paySuccess();
                            break;
                        case 30000001:
                            setPasswordErrorDialog();
                            break;
                        case 30000008:
                            setPasswordFiveErrorDialog();
                            break;
                    }
                }
            });
    }

    /**
     * Passes the amount and order id to PayFinishActivity, then finishes so that Back from the
     * finish screen does not return to checkout.
     */
    private void paySuccess() {
        Intent intent = new Intent(this, PayFinishActivity.class);
        intent.putExtra("pay_money", payMoeny);
        intent.putExtra(ORDER_INFO, orderId);
        startActivity(intent);
        finish();
    }

    /**
     * The relabeled cancel button closes the dialog and this activity. The confirm button opens
     * LooseChangeActivity while this activity stays in the back stack.
     */
    private void insufficientBalanceDialog() {
        myDialog2 = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setResLayouId(R.layout.insufficient_balance_dialog)
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View layouid) {
                        final TextView cancel = layouid.findViewById(R.id.tv_cancle);
                        cancel.setText("放弃支付");


                        final TextView ok = layouid.findViewById(R.id.tv_comfirm);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myDialog2.closeDialog();
                                finish();
                            }
                        });
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myDialog2.closeDialog();
                                startActivity(new Intent(CashRegisterActivity.this, LooseChangeActivity.class));
                            }
                        });
                    }
                })
                .build();
        myDialog2.showDialog();
    }

    /**
     * Shown for code 30000001. The left button reruns qianBao, which checks the balance again and
     * opens a new password dialog. The right button opens SMS verification for a password reset,
     * using the phone number from DataUtil.
     */
    private void setPasswordErrorDialog() {
        myDialog1 = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setResLayouId(R.layout.activity_recharge_password_dialog_error)
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View layouid) {
                        final TextView cancel = layouid.findViewById(R.id.tv_cancle);
                        cancel.setText("重试");
                        cancel.setTextColor(getResources().getColor(R.color.colorPrimary));

                        final TextView ok = layouid.findViewById(R.id.tv_comfirm);
                        ok.setText("忘记密码？");
                        ok.setTextColor(getResources().getColor(R.color.text_money));
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myDialog1.closeDialog();
                                qianBao();
                            }
                        });
                        //                       忘记密码
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myDialog1.closeDialog();
                                SMSVerificationActivity.forgetPasswordstart(CashRegisterActivity.this, DataUtil.getPhone());
                            }
                        });
                    }
                })
                .build();
        myDialog1.showDialog();
    }

    /**
     * Shown for code 30000008. It has the same two actions as the retry dialog, but keeps the
     * button texts from its own layout.
     */
    private void setPasswordFiveErrorDialog() {
        myDialog3 = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setResLayouId(R.layout.activity_recharge_password_dialog_fiveerror)
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View layouid) {
                        final TextView cancel = layouid.findViewById(R.id.tv_cancle);


                        final TextView ok = layouid.findViewById(R.id.tv_comfirm);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                qianBao();
                                myDialog3.closeDialog();
                            }
                        });
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                SMSVerificationActivity.forgetPasswordstart(CashRegisterActivity.this, DataUtil.getPhone());
                                myDialog3.closeDialog();
                            }
                        });
                    }
                })
                .build();
        myDialog3.showDialog();
    }

    /**
     * Reuses the password-error layout and relabels it as a prompt to continue or give up.
     * Continue only closes the dialog; give up finishes the activity.
     */
    private void setIsZhifu() {
        exitDialog = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setResLayouId(R.layout.activity_recharge_password_dialog_error)
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View layouid) {
                        final TextView cancel = layouid.findViewById(R.id.tv_cancle);
                        final TextView ok = layouid.findViewById(R.id.tv_comfirm);
                        TextView txt = layouid.findViewById(R.id.tv_password_error);
                        txt.setText("运单还未完成支付，是否继续支付？");

                        cancel.setText("继续支付");
                        cancel.setTextColor(Color.parseColor("#2ecc71"));
                        ok.setText("放弃支付");
                        ok.setTextColor(Color.parseColor("#999999"));
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitDialog.closeDialog();
                            }
                        });
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                exitDialog.closeDialog();
                            }
                        });
                    }
                })
                .build();
        exitDialog.showDialog();
    }

    /**
     * 判断余额是否够支付
     */
    private boolean isCheckMoeny(double balance, double payMoeny) {
        // Equal amounts count as enough: 30.0 against 30.0 returns true.
        return balance >= payMoeny;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
