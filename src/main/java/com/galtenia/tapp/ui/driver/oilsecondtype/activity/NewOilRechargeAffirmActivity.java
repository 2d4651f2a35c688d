/*
 * Confirms payment for an oil-ticket recharge (flag 1) or unfreeze (flag 2) and sends it through
 * WeChat, Alipay or the in-app wallet. onIntent packs amount, balance and flag. initView reads
 * them, checks the cached pay-password state, and for unfreezes fetches the wallet balance before
 * isShowPocket enables or disables the wallet option. The checked radio button sets the static
 * PAY_TYPE, and onClick dispatches on it. WeChat and Alipay create a server order, hand it to the
 * payment app and confirm it through pay2; the wallet path verifies the pay password and opens
 * GetSCodeActivity. The WeChat outcome arrives through a broadcast registered in onStart.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.EnvUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.clickListener.PasswordClickListener;
import com.galtenia.tapp.core.widget.PasswordDialog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.ui.password.SMSVerificationActivity;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;
import com.galtenia.tapp.safety.MD5;
import com.galtenia.tapp.toolutils.MathUtil;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.alipay.AlipayUtils;
import com.galtenia.tapp.toolutils.alipay.PayBean;
import com.galtenia.tapp.toolutils.alipay.PayResult;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.toolutils.IsWeChatInstalled;
import com.galtenia.tapp.toolutils.weichat_pay.WXPayUtils;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.AlipayEntity;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.WeiXinPayEntity;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.widget.MyToolBar;

import org.json.JSONException;
import org.json.JSONObject;

/**油品充值/解冻确认支付*/
public class NewOilRechargeAffirmActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,PasswordClickListener{

    MyToolBar toolbar;
    RadioButton checkWeixin;
    RadioButton checkAlipay;
    RadioButton checkQianbao;
    AppCompatButton btZf;
    RadioGroup rgCheck;
    TextView tvZfje;
    TextView tvOilticketFlag;

    /**
     * Values of flag. onClick, weiXinPay and verifySuc compare flag against the literals 1 and 2,
     * so these constants must keep those values.
     */
    public static final int YPCZ = 1;//油品充值
    public static final int YPJD = 2;//油品解冻
    public static final String FLAG = "flag";

    // 支付标识
    private static int PAY_TYPE = -1;
    /**
     * Codes stored in PAY_TYPE by onCheckedChanged and isShowPocket. PAY_TYPE is static and -1
     * means nothing is chosen, so initView resets it for each new screen.
     */
    private static final int WEIXIN_PAY = 1;
    private static final int ALIPAY_PAY = 2;
    private static final int QIANBAO_PAY= 3;

    private String identify;
    private int flag;//类型 1油品充值  2解冻充值
    private double amount;
    /**
     * Amount being unfrozen. For flag 2 it is copied from the intent's balance extra before
     * balance is overwritten, then sent in the redeem JSON and to GetSCodeActivity.
     */
    private double dispathInput;
    /**
     * Wallet balance read by isShowPocket; -1 marks a wallet with no bound card.
     */
    private double balance;
    private PasswordDialog passwordDialog;
    /**
     * Last WeChat order, kept so dynamicReceiver can confirm it after WeChat reports back.
     */
    private WeiXinPayEntity bean;
    private String phone; // 手机号码
    MyDialog passwordDilogError;
    private IWXAPI iwxapi;
    public static final String AMOUNT = "amount";
    public static final String PAYPARAM = "weiXinPay";
    public static final String POCKET_BALANCE = "balance";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Alipay SDK is switched to its online environment before base activity setup runs.
        EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        iwxapi = WXAPIFactory.createWXAPI(this, null); //初始化微信api
        iwxapi.registerApp("YOUR_WX_APP_ID"); //注册appid
        PAY_TYPE = -1;
        // initData must run before initView(), because the title choice there reads flag, which
        // initData sets.
        initData();
        initView();
        // The server is asked only when no paypass value is cached, so onClick can usually pick
        // the wallet path without a request.
        if(!SPUtils.contains("paypass")){
            statuspass();
        }
    }

    /**
     * 请求网络是否设置过支付密码
     */
    private void statuspass(){
        NyManage.getInstance(this).statuspassNew(new JsonCallback<BindCarBean.DataBean>() {
            @Override
            public void onSuccess(BindCarBean.DataBean data) {
                // Stores 1 when the password is user-set, and 0 when data is null or the password
                // is still the default; onClick shows password entry for 1 and a set-password
                // prompt for 0.
                SPUtils.put("paypass", Integer.valueOf(data != null && !data.getIsdefaultpass() ? 1 : 0));
            }

            @Override
            public void onFailure(String msg) {
                tip(msg);
            }

            @Override
            public void OnNullData(int code, String msg) {

            }
        });
    }

    /**
     * For flag 2 the dabalance argument is read back as the amount to unfreeze, not as the wallet
     * balance.
     */
    public static Intent onIntent(Activity context, double amount, double dabalance,int flag){
        Intent i = new Intent(context, NewOilRechargeAffirmActivity.class);
        i.putExtra(AMOUNT, amount);
        i.putExtra(POCKET_BALANCE, dabalance);
        i.putExtra(FLAG, flag);
        return i;
    }

    private void initData() {

        amount=getIntent().getDoubleExtra(AMOUNT,0.00);
        balance=getIntent().getDoubleExtra(POCKET_BALANCE,0.00);
        tvZfje.setText(MathUtil.doubleTOString(amount, 2));


        // A missing flag reads as 0, which matches neither branch: no label, no wallet setup, and
        // onClick starts no WeChat or Alipay order.
        flag=getIntent().getIntExtra(FLAG,0);
        if(flag==YPCZ){
            tvOilticketFlag.setText("油票充值");
            //显示零钱
            isShowPocket();
        }else if(flag==YPJD){
            //解冻
            dispathInput =balance;
            // balance still holds the intent value, already saved in dispathInput; the server's
            // wallet balance replaces it when this request returns.
            findOilBalance();

            // Example: dispathInput 50.0 shows the label followed by 50.0 in red.
            tvOilticketFlag.setText(Html.fromHtml("解冻油票："+"<font color ='#FC3218'>"+dispathInput+"</font>"));

        }

    }

    private void findOilBalance() {
        showLoadingDialog("");
        NyManage.getInstance(this).findOilBalance(new JsonCallback<OilBalanceEntity>() {
            @Override
            public void onSuccess(OilBalanceEntity data) {
                dismissLoadingDialog();
                if(data!=null){
                    findOilBalanceData(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                tip(msg);
            }

            @Override
            public void OnNullData(int code, String msg) {
                dismissLoadingDialog();
                // Code 1 with no data ends quietly; any other code is shown to the user. The other
                // request callbacks use the same rule.
                if(code!=1)tip(msg);
            }
        });
    }

    private void findOilBalanceData(OilBalanceEntity data) {
        // Replaces the intent value with the server's wallet balance before the wallet option is
        // redrawn.
        this.balance=data.getSelbalance();
        isShowPocket();

    }

    private void initView() {
        if(flag==YPCZ){
            toolbar.setTitleText("确认交易");
        }else if(flag==YPJD){
            toolbar.setTitleText("确认解冻");
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//返回
                finish();
            }
        });

        rgCheck.setOnCheckedChangeListener(this);
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Lets WeChat's result broadcast, sent with action PAYPARAM, reach dynamicReceiver while
        // this screen exists; onDestroy removes it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PAYPARAM);
        registerReceiver(dynamicReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(dynamicReceiver);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_new_oil_recharge_afirm;
    }

    /**
     * Orders carry the Base64 redeem JSON only for unfreezes. When the paypass cache is missing
     * (-1), the wallet branch only refreshes the cache, so the user must tap again.
     */
    public void onClick() {
        if (PAY_TYPE != -1) {
            switch (PAY_TYPE) {
                case WEIXIN_PAY:
                    weiXinPay();
                    break;
                case ALIPAY_PAY:
                    // Alipay orders use channel 2 and WeChat orders channel 1.
                    if (this.flag == 1){
                        aliPay(2,amount,"");
                    }else if (this.flag == 2){
                        aliPay(2,amount,getRedeemjson());
                    }

                    break;
                case QIANBAO_PAY:
                    int paystatus = SPUtils.get("paypass",-1);
                    if (paystatus == 1){
                        showPasswordDialog();
                    }else if (paystatus == 0){
                        DialogUtil.showPaypassDialog(this);
                    }else {
                        statuspass();
                    }
                    break;
            }
        } else {
            ToastHelper.show("请选择支付方式！");
        }
    }

    /**
     * For dispathInput 50.0 this builds {"amount":"50.0"} and Base64-encodes it without line
     * breaks, so it travels as one request field.
     */
    private String getRedeemjson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("amount",dispathInput+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return Base64.encodeToString(jsonObject.toString().getBytes(),Base64.NO_WRAP);
    }

    /**
     * 支付宝
     */
    private void aliPay(int channel, double money, String redeemjson) {

        showLoadingDialog("");
        // On success, payAliResult hands the returned order info to the Alipay app.
        NyManage.getInstance(this).alipay(money, channel, redeemjson, new JsonCallback<AlipayEntity>() {
            @Override
            public void onSuccess(AlipayEntity data) {
                dismissLoadingDialog();
                if (data != null) {
                    payAliResult(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                tip(msg);
            }

            @Override
            public void OnNullData(int code, String msg) {
                dismissLoadingDialog();
                if(code!=1)tip(msg);
            }
        });

    }

    /**
     * 微信
     */
    private void weiXinPay() {
        // Returns before any order request is sent when the WeChat client is absent.
        if(IsWeChatInstalled.isWeChatAppInstalled(this) == false){//判断微信客户端是否存在
            ToastUtils.showShortToastCenter(App.getAppContext(),"您还没有安装微信，请先安装微信客户端");
            return;
        }
        if (this.flag == 1){
            weichatPay("YOUR_WX_APP_ID", 1,amount,"");
        }else if (this.flag == 2) {
            weichatPay("YOUR_WX_APP_ID", 1,amount,getRedeemjson());
        }

    }

    private void weichatPay(String appId, int channel, double money, String redeemjson) {
        showLoadingDialog("");
        // The reply goes to payResult, which launches WeChat with the order fields.
        NyManage.getInstance(this).weiPay(appId, money, channel, redeemjson, new JsonCallback<WeiXinPayEntity>() {
            @Override
            public void onSuccess(WeiXinPayEntity data) {
                dismissLoadingDialog();
                if(data!=null){
                    payResult(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                tip(msg);
            }

            @Override
            public void OnNullData(int code, String msg) {
                dismissLoadingDialog();
                if(code!=1)tip(msg);
            }
        });
    }

    private void showPasswordDialog() {
        // The dialog is created once and reused; clearText wipes digits from an earlier attempt,
        // such as before a retry from the error dialog.
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog(this,this);
        } else {
            passwordDialog.clearText();
        }
        passwordDialog.setMoney(MathUtil.doubleTOString(amount,2))
                .setType("支付")
                .setTitle("请输入支付密码");
        passwordDialog.show();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.check_weixin:
                PAY_TYPE = WEIXIN_PAY;
                break;
            case R.id.check_alipay:
                PAY_TYPE = ALIPAY_PAY;
                break;
            case R.id.check_qianbao:
                PAY_TYPE = QIANBAO_PAY;
                break;
        }
    }

    /**
     * 密码弹框回调
     * @param passwor 密码
     */
    @Override
    public void PasswordClickListener(String passwor) {
        // Only the MD5 hash of the entered password is sent for verification.
        passwordDialog.dismiss();
        VerifyPayPwd(MD5.md5(passwor));
    }

    /**
     * 校验支付密码
     */
    private void VerifyPayPwd(String md5) {
        showLoadingDialog("");
        NyManage.getInstance(this).VerifyPayPwd(md5, new JsonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                verifySuc(data);
            }

            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                tip(msg);
            }

            @Override
            public void OnNullData(int code, String msg) {
                dismissLoadingDialog();
                // A null-data code other than 1 goes to verifyFail; code 1 does nothing here.
                if(code!=1)verifyFail(code, msg);
            }
        });
    }

    /**
     * 微信结果
     */
    private void payResult(WeiXinPayEntity data) {
        // Saved before WeChat opens, because the outcome arrives later in dynamicReceiver, which
        // needs the order id and prepay id.
        bean = data;
        new WXPayUtils.WXPayBuilder()
                .setAppId(data.getAppid())
                .setNonceStr(data.getOrderinfo().getNoncestr())
                .setPackageValue(data.getOrderinfo().getPackageX())
                .setPartnerId(data.getOrderinfo().getPartnerid())
                .setPrepayId(data.getOrderinfo().getPrepayid())
                .setTimeStamp(data.getOrderinfo().getTimestamp())
                .setSign(data.getOrderinfo().getSign())
                .build()
                .toWXPayNotSign(this, data.getAppid(), iwxapi);
    }

    /**
     * 支付宝结果
     */
    private void payAliResult(final AlipayEntity data) {
        new AlipayUtils.ALiPayBuilder()
                .setListener(new AlipayUtils.ALiPayBuilder.AliPaySuccessListener() {
                    @Override
                    public void success(PayResult payResult) {
                        // The Alipay result string is JSON. Gson maps it to PayBean to reach the
                        // trade number, which pay2 sends with the order id under payType 2.
                        String resultStatus = payResult.getResult();
                        PayBean payBean = new Gson().fromJson(resultStatus, PayBean.class);
                        String trade_no = payBean.getAlipay_trade_app_pay_response().getTrade_no();
                        pay2(2, data.getId(), trade_no);
                    }
                })
                .build()
                .toALiPayService(this, data.getOrderinfo());
    }

    /**
     * 支付成功跳转
     */
    private void pay2(final int payType, String orderNo, String tradeno) {
        showLoadingDialog("");
        // Confirms the order with the server. A normal success and a null-data reply with code 1
        // both open the finish screen labelled by payType; other outcomes only show the message.
        NyManage.getInstance(this).pay2(orderNo, tradeno, new JsonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                switch (payType) {
                    case 1: // 微信
                        getIntent("微信充值");
                        break;
                    case 2: // 支付宝
                        getIntent("支付宝充值");
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                tip(msg);
            }

            @Override
            public void OnNullData(int code, String msg) {
                dismissLoadingDialog();
                if (code == 1) {
                    switch (payType) {
                        case 1: // 微信
                            getIntent("微信充值");
                            break;
                        case 2: // 支付宝
                            getIntent("支付宝充值");
                            break;
                    }
                }else {
                    tip(msg);
                }
            }
        });
    }

    private void getIntent(String paymap) {
        // finish() removes this confirm screen, so going back from the result screen skips it.
        Intent intent = NewOilRechargeFinishActivity.newIntent(paymap, amount + "",1);
        startActivity(intent);
        finish();
    }
    private void verifySuc(String identify) {
        // The server's verification reply is kept as identify and passed on. Recharges send type 2
        // with 0.0; unfreezes send type 3 with dispathInput.
        this.identify = identify;

        if (this.flag == 1){
            startActivity(GetSCodeActivity.getIntent(this, amount,identify,2,null, "",0.0));
        }else if (this.flag == 2){
            startActivity(GetSCodeActivity.getIntent(this, amount,identify,3,null, "",dispathInput));
        }
    }


    /**
     * 错误信息
     *
     * @param code
     * @param msg
     */
    private void verifyFail(int code, String msg) {
        // Code 30010003 opens the wrong-password dialog; any other message becomes a toast.
        if (code == 30010003) {
            setPasswordErrorDialog();
        } else {
            ToastUtils.showShortToastCenter(App.getAppContext(), msg);
        }
    }

    /**
     * 密码错误弹框
     */
    private void setPasswordErrorDialog() {
        // A new dialog is built on each failure. Its tv_cancle view retries by reopening the
        // password dialog; tv_comfirm opens SMS verification to reset the password for the stored
        // phone number.
        passwordDilogError = new DialogControl
                .DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setResLayouId(R.layout.activity_recharge_password_dialog_error)
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View dialogView) {
                        //初始化弹窗布局控件值
                        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tv_password_error);
                        tvMessage.setText("支付密码错误，请重试");
                        TextView tvRight = (TextView) dialogView.findViewById(R.id.tv_cancle);
                        tvRight.setText("重试");
                        tvRight.setTextColor(getResources().getColor(R.color.colorPrimary));
                        TextView tvLeft = (TextView) dialogView.findViewById(R.id.tv_comfirm);
                        tvLeft.setText("忘记密码？");
                        tvLeft.setTextColor(getResources().getColor(R.color.colorTextGray));
                        tvRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //重试
                                showPasswordDialog();
                                passwordDilogError.closeDialog();
                            }
                        });
                        tvLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //忘记密码
                                passwordDilogError.closeDialog();
                                SMSVerificationActivity.forgetPasswordstart(NewOilRechargeAffirmActivity.this, DataUtil.getPhone());
                            }
                        });
                    }
                })
                .build();
        passwordDilogError.showDialog();
    }



    /**
     * 初始化零钱
     */
    private void isShowPocket(){
        // Example: amount 50 with balance 80 enables and checks the wallet and sets PAY_TYPE to
        // wallet. Balance 30 disables it and appends the shortfall note. Balance -1 disables it as
        // having no bound card.
        if (balance == -1){
            checkQianbao.setText("零钱（暂未绑卡）");
            checkQianbao.setEnabled(false);
            checkQianbao.setTextColor(getResources().getColor(R.color.colorTextGray));
        }else {
            StringBuilder poketContent = new StringBuilder();
            poketContent.append("零钱（余额：" + getResources().getString(R.string.rmb) + MathUtil.doubleTOString(balance, 2));
            if (balance >= amount){
                PAY_TYPE = QIANBAO_PAY;
                checkQianbao.setEnabled(true);
                checkQianbao.setTextColor(getResources().getColor(R.color.colorTextBlack));
                checkQianbao.setChecked(true);
            }else {
                checkQianbao.setEnabled(false);
                checkQianbao.setTextColor(getResources().getColor(R.color.colorTextGray));
                poketContent.append("，零钱不足");
            }
            poketContent.append("）");
            checkQianbao.setText(poketContent);
        }
    }

    /***
     * 微信支付结果广播
     */
    private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(PAYPARAM)) {//微信返回的支付监听广播
                // A missing extra reads as -10 and counts as failure; only 0 confirms, and only
                // when an order is stored in bean.
                int result = intent.getIntExtra("wechatResult",-10);
                if(result==0){
                    if(bean!=null){
                        // WEIXIN_PAY equals 1, which pay2 maps to the WeChat finish label; the
                        // prepay id is sent as the trade number.
                        pay2(WEIXIN_PAY, bean.getId(),bean.getOrderinfo().getPrepayid());
                    }
                }else{
                    ToastUtils.showShortToastCenter(App.getAppContext(),"支付失败");
                }
            }
        }
    };

}
