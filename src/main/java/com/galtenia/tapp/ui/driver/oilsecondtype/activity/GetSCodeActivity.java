/*
 * Confirms a wallet payment with an SMS code for one of three flows, oiling, recharge or dispatch,
 * chosen by the PAYTYPE extra. On start it reads the extras, shows the masked phone number and
 * requests a code, keeping the server's reply as the SMS sequence number. Once the user has typed
 * six characters, Next builds a parameter map with Base64 JSON payloads that combine the identity
 * password, that sequence number and the typed code, then submits it. A reply with code 1 opens
 * the finish screen for the flow and closes this one.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.toolutils.RegexpUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.TimeCount;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.map.Arith;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilingEntity;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.widget.MyToolBar;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 输入短信验证码
* */
public class GetSCodeActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    MyToolBar toolbar; // 标题

    @BindView(R.id.tv_phone)
    TextView tv_phone; // 电话

    @BindView(R.id.et_sms_code)
    EditText et_sms_code; // 验证码编辑框

    @BindView(R.id.bt_sms_get_code)
    Button bt_sms_get_code; // 获取验证码按钮

    @BindView(R.id.btn_show_dialog)
    Button btnShowDialog; // 短信发送不成功

    @BindView(R.id.bt_next)
    Button btNext; // 下一步按钮


    public static final String MOBILE = "phone";

    /**
     * Read only for the oiling and dispatch flows; recharge leaves it at 0.
     */
    private double balance; // 零钱余额
    /**
     * Amount sent with both the code request and the payment, turned into a string by
     * concatenation, so 30.0 becomes "30.0".
     */
    private double differ; // 需补额
    private String identifyPwd; // 身份证口令

    /**
     * Set from PAYTYPE in initView and compared with PAY_OILING, PAY_RECHARGE and PAY_DISPATCH.
     * Any other value, including the default 0, matches no branch, so no code is requested and the
     * payment carries only amount and type.
     */
    private int type; // 标记来处，标记调用交易接口
    private MyDialog issueDialog;
    TimeCount timeCount;
    private String payjson; // 加油请求
    private OilingEntity oilingEntity;  // 返回需要数据
    private Map<String, String> param = new HashMap<>();
    /**
     * Holds what the code request returned, stored by sendSuc and sent back as smsseqno. It stays
     * null until a request succeeds.
     */
    private String identifyCode; // 短信返回验证码

    public static final int PAY_OILING = 1;
    public static final int PAY_RECHARGE = 2;
    public static final int PAY_DISPATCH = 3;
    public static final String DIFFER = "differPrice";
    public static final String PAYJSON = "json";
    public static final String PAYTYPE = "pocket";
    public static final String IDENTIFY = "iden";
    public static final String OILING_ENTITY = "oiling";
    public static final String BALANCE = "balance";
    public static final String PARAM = "param";
    private String phone;

    // 零钱余额，需补余额，身份证口令

    public static Intent getIntent(Activity activity, double differPrice, String iden, int pocket, OilingEntity oilingEntity, String payjson, double balance) {
        // initView reads these extras back. The entity is read with getSerializableExtra.
        Intent intent = new Intent(activity, GetSCodeActivity.class);
        intent.putExtra(DIFFER, differPrice);
        intent.putExtra(IDENTIFY, iden);
        intent.putExtra(PAYTYPE, pocket); // 1--加油，2--转账 3--调度
        intent.putExtra(OILING_ENTITY, oilingEntity); // 返回所需数据
        intent.putExtra(PAYJSON, payjson); // json 加油请求
        intent.putExtra(BALANCE, balance); // 零钱余额
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smscode;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initView();
    }

    // 1=加油，2=充值 3=调度费
    private int payType = 3;

    private void initView() {
        toolbar.setTitleText("验证码").setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // From here on payType matches type, so its initial value of 3 only holds before this
        // line.
        type = getIntent().getIntExtra(PAYTYPE, 0);
        payType = type;
        identifyPwd = getIntent().getStringExtra(IDENTIFY);
        differ = getIntent().getDoubleExtra(DIFFER, 0);

        // 获取参数
        if (type == PAY_OILING) {
            // Only the oiling flow reads the entity and payjson. tradeGetCode and commitData later
            // dereference the entity, so it must be present for this flow.
            oilingEntity = (OilingEntity) getIntent().getSerializableExtra(OILING_ENTITY);
            payjson = getIntent().getStringExtra(PAYJSON);
            balance = getIntent().getDoubleExtra(BALANCE, 0);
        } else if (type == PAY_RECHARGE) {

        } else if (type == PAY_DISPATCH) {
            balance = getIntent().getDoubleExtra(BALANCE, 0);
        }

        et_sms_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only at exactly six characters. Five or seven characters both
                // disable it and restore the shape_bt_bg_no background.
                if (s.length() != 6) {
                    btNext.setBackground(getResources().getDrawable(R.drawable.shape_bt_bg_no));
                    btNext.setEnabled(false);
                } else {
                    btNext.setBackground(getResources().getDrawable(R.drawable.shape_bt_bg_green));
                    btNext.setEnabled(true);
                }
            }
        });

        // 手机
        statuspass();

        // A code is requested as soon as the screen opens, without waiting for the button.
        tradeGetCode();
    }

    private void tradeGetCode() {
        // The oiling flow picks its serial from the entity's isIsdispath flag; when the flag is
        // set it uses the same serial as the dispatch flow, otherwise the same as recharge.
        if (type == PAY_OILING) {
            if (oilingEntity.isIsdispath()) {
                tradeGetCode(1, differ + "", "317782");
            } else {
                tradeGetCode(1, differ + "", "317777");
            }
        } else if (type == PAY_RECHARGE) {
            tradeGetCode(1, differ + "", "317777");
        } else if (type == PAY_DISPATCH) {
            tradeGetCode(1, differ + "", "317782");
        }
    }

    /*
    * 获取短信验证码
    * */
    private void tradeGetCode(int i, final String price, String serial) {
        // A loading dialog covers the request, and each of the three callbacks dismisses it.
        showLoadingDialog("");
        NyManage.getInstance(this).tradestep1(i, price, serial, new JsonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                sendSuc(data); // 发送成功
            }

            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                tip(msg);
            }

            @Override
            public void OnNullData(int code, String msg) {
                dismissLoadingDialog();
                // A null-data reply with code 1 shows no tip. sendSuc is not called, so no
                // countdown starts and no sequence number is stored.
                if (code != 1) {
                    tip(msg);
                }
            }
        });
    }

    private void statuspass() {
        // Only a non-null success updates the phone label; failures and empty replies leave it
        // unchanged and show no message.
        NyManage.getInstance(this).statuspassNew(new JsonCallback<BindCarBean.DataBean>() {
            @Override
            public void onSuccess(BindCarBean.DataBean result) {
                if (result != null) {
                    getPhone(StringUtils.isEmetyString(result.getMobile())); // 手机号码
                }
            }

            @Override
            public void OnNullData(int code, String msg) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    private void sendSuc(String data) {
        identifyCode = data; // 返回短信验证码
        ToastUtils.showShortToastCenter(App.getAppContext(), "验证码发送成功，请注意查收");
        // The countdown is created once, with 120000 ms and a 1000 ms step on the get-code button,
        // and is restarted after each successful send.
        if (timeCount == null) {
            timeCount = new TimeCount(120000, 1000, bt_sms_get_code);
        }
        timeCount.start();
    }

    private void oilingSuc() {
        if (type == PAY_OILING) {
            // Each branch opens its finish screen and then finishes this activity, so Back does
            // not return to code entry.
            startActivity(OilingFinishActivity.newIntent(oilingEntity.getStation(), oilingEntity.getRealprice(), oilingEntity.getAmount(), "" + "", ""));
            finish();
        } else if (type == PAY_RECHARGE) {
            startActivity(NewOilRechargeFinishActivity.newIntent("零钱充值", String.valueOf(differ), 1));
            finish();
        } else if (type == PAY_DISPATCH) {
            // The dispatch finish screen receives the balance, the amount and Arith.sub(balance,
            // differ) as strings.
            startActivity(OilDiapathFinishActivity.newIntent(this, "零钱", "" + balance, String.valueOf(differ), "" + Arith.sub(balance, differ), "555555"));
            finish();
        }
    }

    @OnClick({R.id.bt_next, R.id.btn_show_dialog, R.id.bt_sms_get_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_show_dialog: // 短信验证码发送失败
                showIssueDialog();
                break;
            case R.id.bt_sms_get_code: // 获取验证码
                tradeGetCode();
                break;
            case R.id.bt_next: // 下一步
                commitData();
                break;
        }
    }

    private void commitData() {
        String smscode = et_sms_code.getText().toString().trim();
        // A new map is built on each tap, so the payloads always carry the code that is typed at
        // that moment.
        Map<String, String> param = new HashMap<>();
        param.put("amount", differ + "");
        // payType is sent as "type": the flow's type, taken from the PAYTYPE extra.
        param.put("type", payType + "");

        // Dispatch sends only a redeem payload and recharge only a change payload. Oiling sends
        // its payjson and a change payload, plus a redeem payload when the entity's isIsdispath
        // flag is set.
        if (type == PAY_DISPATCH) {
            param.put("redeemjson", getReedemJson(smscode)); // 赎回
        } else if (type == PAY_RECHARGE) {
            param.put("changejson", getChangejson(smscode)); // 转账
        } else if (type == PAY_OILING) { // 加油
            param.put("payjson", payjson);
            param.put("changejson", getChangejson(smscode));

            if (oilingEntity.isIsdispath()) {
                param.put("redeemjson", getReedemJson(smscode));
            }
        }

        oilingPocket(param); // 进行零钱操作
    }

    private String getChangejson(String smscode) {
        // Only put can raise JSONException here; the exception is printed, and whatever was
        // already put is still encoded.
        JSONObject object = new JSONObject();
        try {
            object.put("identify", identifyPwd);
            object.put("smsseqno", identifyCode);
            object.put("verifycode", smscode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // NO_WRAP leaves out line breaks, so the result is one unbroken Base64 string; getBytes
        // uses the platform's default charset.
        return Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP);
    }

    private String getReedemJson(String smscode) {
        JSONObject object = new JSONObject();
        try {
            // Same fields as the change payload plus amount, which carries the wallet balance and
            // not differ, for example "100.0" for a balance of 100.
            object.put("amount", balance + "");
            object.put("identify", identifyPwd);
            object.put("smsseqno", identifyCode);
            object.put("verifycode", smscode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP);
    }

    private void oilingPocket(Map<String, String> param) {
        showLoadingDialog("");
        // onSuccess only closes the dialog. The flow moves on only when the reply arrives through
        // OnNullData with code 1; any other code shows the server's message.
        NyManage.getInstance(this).oilingPocket(param, new JsonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(String msg) {
                dismissLoadingDialog();
                tip(msg);
            }

            @Override
            public void OnNullData(int code, String msg) {
                dismissLoadingDialog();
                if (code == 1) { // 成功
                    oilingSuc();
                } else {
                    tip(msg);
                }
            }
        });
    }

    /**
     * issueDialog is assigned before showDialog runs, so the tv_sure listener can close it later.
     */
    private void showIssueDialog() {
        (issueDialog = new DialogControl.DialogBuidler<>(GetSCodeActivity.this)
                .setThemeResid(R.style.myDialg).setResLayouId(R.layout.dialog_smscode_issue)
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View view) {
                        TextView hint_5 = (TextView) view.findViewById(R.id.hint_5);
                        hint_5.setText(Html.fromHtml(getResources().getString(R.string.smscode_hint_5)));
                        hint_5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the hint opens a call prompt for the customer service
                                // number taken from string resources.
                                DialogUtil.showCallDialog(getResources().getString(R.string.customer_service_phone_number), GetSCodeActivity.this);
                            }
                        });
                        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                issueDialog.closeDialog();
                            }
                        });
                    }
                }).build()).showDialog();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the countdown from ticking on bt_sms_get_code after the activity
        // is destroyed, and setting it to null means a new one would be created.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    private void getPhone(String mobile) {
        // The number is shown through RegexpUtil.invisiblePhone instead of in full.
        tv_phone.setText(RegexpUtil.invisiblePhone(mobile));
    }

}
