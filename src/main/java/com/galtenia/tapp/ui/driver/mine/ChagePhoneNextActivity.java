/*
 * Second step of changing the account phone. It takes the name and ID number passed from
 * ChangePhoneActivity, requests an SMS code for the new number, and submits number, code, name and
 * ID through NyManage.updatePhone. A TextWatcher enables the get-code button only for 11
 * characters that RegexpUtil.matchPhone accepts. A successful send starts a TimeCount built on
 * that button, and onDestroy cancels it. An update reply with code 1 finishes this screen and the
 * previous one through ChangePhoneActivity's static reference.
 */
package com.galtenia.tapp.ui.driver.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.RegexpUtil;
import com.galtenia.tapp.toolutils.TimeCount;
import com.galtenia.tapp.toolutils.ToastUtils;

import java.util.Objects;

/*
 * 输入新的手机号
 */
public class ChagePhoneNextActivity extends BaseActivity {
    TextView tvToolbarTitle;
    Toolbar toolBar;
    EditText etNewphone;
    EditText etCode;
    Button btGetcode;
    Button btSave;
    /**
     * Stays null until the first successful code send, then is reused; the null check in onDestroy
     * covers screens closed before any code was sent.
     */
    TimeCount timeCount;
    private String username;
    private String idcard;
    @Override
    public int getLayoutId() {
        return R.layout.activity_chage_phone_next;
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolBar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        tvToolbarTitle.setText("新手机号");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolBar.setNavigationOnClickListener(v -> finish());
        // getExtras returns null when the intent carries no extras, and these getString calls
        // would then throw; ChangePhoneActivity.nextStep puts both keys.
        Bundle extras = getIntent().getExtras();
        username = extras.getString("username");
        idcard = extras.getString("idcard");
        etNewphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both tests must pass: 10 characters disables the button, and 11 characters
                // enables it only if matchPhone also accepts them. This runs on every edit, so
                // deleting one digit disables the button again.
                if (s.length() == 11 && RegexpUtil.matchPhone(s.toString())) {
                    btGetcode.setTextColor(getResources().getColor(R.color.colorPrimary));
                    btGetcode.setEnabled(true);
                } else {
                    btGetcode.setTextColor(getResources().getColor(R.color.colorTextLightGray));
                    btGetcode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        String code = etCode.getText().toString().trim();
        String newphone = etNewphone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.bt_getcode:
                getSmsCode(newphone);
                break;
            case R.id.bt_save:
                // Checks stop at the first failure: an empty or unmatched number is reported
                // before an empty code, and either one returns without sending the update.
                if(TextUtils.isEmpty(newphone)||!RegexpUtil.matchPhone(newphone)){
                    ToastUtils.showLongToastCenter(App.getAppContext(),"请输入正确的手机号！");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLongToastCenter(App.getAppContext(),"请输入正确的验证码！");
                    return;
                }
                NyManage.getInstance(ChagePhoneNextActivity.this).updatePhone(newphone, code,username,idcard, new JsonCallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.showLongToastCenter(ChagePhoneNextActivity.this,""+msg);
                    }

                    @Override
                    public void OnNullData(int code, String data) {
                        ToastUtils.showLongToastCenter(ChagePhoneNextActivity.this,""+data);
                        // Only code 1 closes both screens; any other code shows the returned text
                        // and leaves the form for another try. ChangePhoneActivity.activity must
                        // still be set here; that screen assigns it in initView and clears it only
                        // when it finishes.
                        if (code==1){
                            finish();
                            ChangePhoneActivity.activity.finish();
                        }

                    }
                });

                break;
            default:
                break;
        }
    }
    /**
     * 获取短信验证码
     */
    private void getSmsCode(String phone) {
        //发送短信验证码
        NyManage.getInstance(ChagePhoneNextActivity.this).smsSendEncryption("8", phone, new JsonCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showLongToastCenter(App.getInstance(), "" + msg);

            }

            @Override
            public void OnNullData(int code, String data) {
                // Code 1 confirms the send and starts the countdown; any other code shows the
                // returned text and leaves the button as it was.
                if (code == 1) {
                    ToastUtils.showLongToastCenter(App.getInstance(), "验证码发送成功，请注意查收");
                    // Reusing the single instance means a repeated send restarts the same
                    // TimeCount rather than leaving a second one running.
                    if (timeCount==null){
                        timeCount = new TimeCount(60000L, 1000L, btGetcode);
                    }
                    timeCount.start();
                } else {
                    ToastUtils.showLongToastCenter(App.getInstance(), "" + data);
                }
            }
        });
    }
}
