/*
 * Runs the driver login screen, which has two modes held in flag: 0 is phone number plus SMS code
 * and 1 is member number plus password. Taps go through onClick to login() or to the presenter's
 * sendSms, and the presenter reports back through the ILogin.IView callbacks such as loginView,
 * sendSmsSuc, sendFail and loginErrorScant. changeType() is called after flag changes in
 * initViews, onClick and loginErrorScant, so the labels, input type, length filter and visible
 * rows match the mode. After a successful login, saveData stores the mode, the account and the
 * session values before MainDriverActivity opens. initViews restores the last mode and account
 * from those stored values.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.tj.net.NetworkLib;
import com.galtenia.tapp.bean.UserInfoEntity;
import com.galtenia.tapp.core.bean.PublicData;
import com.galtenia.tapp.core.utils.NetUtils;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.user_service.LoginErrorEntity;
import com.galtenia.tapp.refactor.network.entity.gson.user_service.SmsEntity;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.ILogin;
import com.galtenia.tapp.refactor.network.mvp.presenter.personal_information.LoginPresenter;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.ViewUtil;
import com.galtenia.tapp.safety.MD5;
import com.galtenia.tapp.safety.RSAKeyManager;
import com.galtenia.tapp.toolutils.RegexpUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.TimeCount;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.core.utils.VersionUtil;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;
import com.galtenia.tapp.toolutils.utils_sp;
import com.galtenia.tapp.ui.driver.activity.MainDriverActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseMvpActivity<ILogin.IPresenter> implements View.OnClickListener, ILogin.IView {

    private TextView mTvRegisterIn;
    /**
     * True while the password field shows plain text; showPwd flips it together with the eye
     * icon's selected state.
     */
    public boolean isOpen;
    private TextView mTvHydl;
    private TextView mTvSjh;
    private EditText mEtInputNumber;
    private Button mBtLoginGetYzm;
    private LinearLayout mLl;
    private TextView mTvYzm;
    private EditText mEtInputYzmPassword;
    private ImageView mIvPasswordVisible;
    private Button mBtLogin;
    private TextView mTvLoginWay;
    private TextView mTvForgetPassword;
    private TextView mTvVersion;
    /**
     * Login mode: 0 is SMS code login and 1 is account and password login. It drives changeType,
     * login, loginView and loginErrorScant, and saveData stores it under "key_flag".
     */
    private int flag = 0;
    /**
     * Sent as "logintype". login() sets it to "2" in code mode or "1" in password mode before each
     * request, so the initial value is never sent unchanged.
     */
    private String loginType = "1";
    MyDialog dialog;
    /**
     * Countdown bound to the get-code button. It is rebuilt after each successful send or lock and
     * cancelled in onDestroy.
     */
    private TimeCount timeCount;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public void initValue() {
        super.initValue();
        // Public data is requested only when no "publicData" entry is stored yet; the result
        // arrives in getPublicDataForView.
        if (!SPUtils.contains("publicData")) {
            mPresenter.getPublicData();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvRegisterIn = (TextView) findViewById(R.id.tv_register_in);
        mTvHydl = (TextView) findViewById(R.id.tv_hydl);
        mTvSjh = (TextView) findViewById(R.id.tv_sjh);
        mEtInputNumber = (EditText) findViewById(R.id.et_input_number);
        mBtLoginGetYzm = (Button) findViewById(R.id.bt_login_get_yzm);
        mLl = (LinearLayout) findViewById(R.id.ll);
        mTvYzm = (TextView) findViewById(R.id.tv_yzm);
        mEtInputYzmPassword = (EditText) findViewById(R.id.et_input_yzm_password);
        mIvPasswordVisible = (ImageView) findViewById(R.id.iv_password_visible);
        mBtLogin = (Button) findViewById(R.id.bt_login);
        mTvLoginWay = (TextView) findViewById(R.id.tv_login_way);
        mTvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        mTvVersion = (TextView) findViewById(R.id.tv_version);


        mTvRegisterIn.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
        mTvLoginWay.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mIvPasswordVisible.setOnClickListener(this);
        mBtLoginGetYzm.setOnClickListener(this);

        mEtInputYzmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Password mode: strip CJK characters
                if (flag == 1) {
                    if (editable.length() > 0) {
                        for (int i = 0; i < editable.length(); i++) {
                            char c = editable.charAt(i);
                            if (c >= '\u4E00' && c <= '\u9FFF') {
                                editable.delete(i, i + 1);
                            }
                        }
                    }
                }
            }
        });
        mTvVersion.setText("牛运司机版：V" + VersionUtil.getVersionName(getApplicationContext()));
        ViewUtil.noRepeatedClick(this, mBtLogin, this);
        // Restores the mode and account written by saveData at the last successful login; the
        // defaults are 0 (code mode) and an empty account.
        int flag = utils_sp.get("key_flag", 0);
        String account = utils_sp.get("key_account", "");
        if (!TextUtils.isEmpty(account)) {
            mEtInputNumber.setText(account);
        }
        this.flag = flag;
        // flag is assigned first so changeType builds the form for the restored mode; changeType
        // also empties the code/password field.
        changeType();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register_in:
                startActivity(RegisterActivity.getIntent(this, "regist"));
                break;
            case R.id.iv_password_visible:
                showPwd(mEtInputYzmPassword, mIvPasswordVisible);
                break;
            case R.id.tv_forget_password:
                startActivity(RegisterActivity.getIntent(this, "forget"));
                break;
            case R.id.bt_login:
                login();
                break;
            case R.id.bt_login_get_yzm:
                String phone = mEtInputNumber.getText().toString().trim();
                // A code is requested only for an 11-character input that also passes
                // RegexpUtil.matchPhone. Anything else shows a toast and sends nothing.
                if (phone.length() == 11 && RegexpUtil.matchPhone(phone)) {
                    mPresenter.sendSms(phone);
                } else {
                    ToastUtils.showShortToastCenter(this, "请输入正确的手机号");
                    return;
                }
                break;
            case R.id.tv_login_way:
                // Toggles between the two modes. changeType then rebuilds the form and clears
                // whatever was typed into the code/password field.
                if (flag == 0) {
                    flag = 1;
                } else if (flag == 1) {
                    flag = 0;
                }
                changeType();
                break;
        }
    }

    /**
     * Checks the inputs for the current mode and sends one login request through the presenter. In
     * mode 0 the phone and code must be non-empty and the phone must match RegexpUtil.matchPhone;
     * in mode 1 only non-empty account and password are required. The "mobile" key carries
     * whatever is in the number field, so in password mode it holds the member number.
     */
    private void login() {
        String phone = mEtInputNumber.getText().toString().trim();
        String pwdYzm = mEtInputYzmPassword.getText().toString().trim();
        if (flag == 0) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showLongToastCenter(getApplicationContext(), "请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(pwdYzm)) {
                ToastUtils.showLongToastCenter(getApplicationContext(), "请输入正确的验证码");
                return;
            }
            if (!RegexpUtil.matchPhone(phone)) {
                ToastUtils.showLongToastCenter(getApplicationContext(), "请输入正确的手机号");
                return;
            }
            loginType = "2";
        } else if (flag == 1) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showLongToastCenter(getApplicationContext(), "请输入会员号");
                return;
            }
            if (TextUtils.isEmpty(pwdYzm)) {
                ToastUtils.showLongToastCenter(getApplicationContext(), "请输入密码");
                return;
            }
            loginType = "1";
            // In password mode the request carries the MD5.md5 digest of the trimmed password,
            // while in code mode the code is sent as typed.
            pwdYzm = MD5.md5(pwdYzm);
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", pwdYzm);
        params.put("logintype", loginType);
        params.put("apptype", "3");
        // Every login request carries the public key string from the RSAKeyManager singleton.
        params.put("publickey", RSAKeyManager.getInstance().getPublicKeyStr());
        mPresenter.login(params);
    }

    /**
     * Builds the dialog shown when a password login reports a first login. Confirm closes it and
     * opens RegisterActivity in "update_force" mode; cancel only closes it, leaving the user on
     * this screen.
     */
    private void showDialog() {
        dialog = new DialogControl.DialogBuidler<>(this)
                .setThemeResid(R.style.myDialg)
                .setResLayouId(R.layout.dialog_title_text)
                .setOnclikListenr(new MyDialog.OnClickDialogListener() {
                    @Override
                    public void setOnViewClickDialog(View root) {
                        TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
                        TextView tvContent = (TextView) root.findViewById(R.id.tv_content);
                        TextView tvCancel = (TextView) root.findViewById(R.id.tv_cancel);
                        TextView tvConfirm = (TextView) root.findViewById(R.id.tv_confirm);
                        tvContent.setText("为了您的账号安全，请重新设置您的登录密码，否则无法正常使用！");
                        tvCancel.setOnClickListener(view -> dialog.closeDialog());
                        tvConfirm.setOnClickListener(view -> {
                            dialog.closeDialog();
                            startActivity(RegisterActivity.getIntent(LoginActivity.this, "update_force"));
                        });
                    }
                }).build();
        // Outside taps and the back key are both disabled, so only the two buttons can close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.showDialog();
    }

    @Override
    public void loginView(UserInfoEntity userInfoEntity) {
        saveData(userInfoEntity);
        if (flag == 0) {
            SPUtils.put("isone", 1);
            finishActivity();
        } else if (flag == 1) {
            if (userInfoEntity.getLoginFirst()) {
                showDialog();
            } else {
                SPUtils.put("isone", 1);
                finishActivity();
            }
        }
    }

    private void saveData(UserInfoEntity userInfoEntity) {
        // Mode and trimmed account are stored for initViews to restore on the next launch.
        utils_sp.put("key_flag", flag);
        utils_sp.put("key_account", mEtInputNumber.getText().toString().trim());

        String secretKey = userInfoEntity.getSecretKey();
        // The secret key goes to NetworkLib and to SPUtils; the member id is signed into Umeng
        // analytics and added as a push tag.
        NetworkLib.getInstance().setSecretKey(secretKey);
        SPUtils.put("secretKey", secretKey);
        MobclickAgent.onProfileSignIn(userInfoEntity.getTjId());
        SPUtils.put("tel", userInfoEntity.getMobile());
        SPUtils.put("sessionId", userInfoEntity.getSessionId());
        SPUtils.put("TjId", userInfoEntity.getTjId());
        SPUtils.put("imobile", userInfoEntity.getMobile());
        SPUtils.put("realname", StringUtils.isEmetyString(userInfoEntity.getName()));
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean b, ITagManager.Result result) {
                Log.e("111111", "boolean: " + b);
            }
        }, userInfoEntity.getTjId());
        // Ring, remind, voice and shock settings are reset to these values on every successful
        // login.
        SPUtils.put("ring", 0);
        SPUtils.put("remind", true);
        SPUtils.put("voice", true);
        SPUtils.put("shock", true);
    }

    /**
     * Opens MainDriverActivity and finishes this activity so back does not return to the login
     * form.
     */
    private void finishActivity() {
        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, MainDriverActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void sendSmsSuc() {
        // Starts a 60-second countdown with 1-second ticks on the get-code button, built new on
        // every successful send.
        ToastUtils.showLongToastCenter(App.getInstance(), "验证码发送成功，请注意查收");
        timeCount = null;
        if (timeCount == null) {
            timeCount = new TimeCount(60000, 1000, mBtLoginGetYzm);
        }
        timeCount.start();
    }

    @Override
    public void sendFail(SmsEntity entity) {
        if (entity != null) {
            if (!StringUtils.isEmpty(entity.getDetailMsg())) {
                showToast(entity.getDetailMsg());
            }
            if (entity.isLocked()) {
                timeCount = null;
                if (timeCount == null) {
                    timeCount = new TimeCount(entity.getLockTime() * 1000, 1000, mBtLoginGetYzm);
                }
                timeCount.setText("锁定");
                timeCount.start();
            }
        }
    }

    @Override
    public void getPublicDataForView(PublicData publicData) {
        NetUtils.setPublicData(publicData);
    }

    @Override
    public void getMultiNumber() {
        ToastUtils.showShortToastCenter(getApplicationContext(), "检测该手机绑定多个会员号，请使用会员号登录！");
    }

    @Override
    public void loginErrorScant(LoginErrorEntity entity) {
        if (entity != null) {
            if (entity.getTjids() != null) {
                if (entity.getTjids().length != 0) {
                    showToast(entity.getDetailMsg() + Arrays.toString(entity.getTjids()));
                } else {
                    showToast(entity.getDetailMsg());
                }
            } else {
                showToast(entity.getDetailMsg());
            }
            if (entity.getLoginbypasswdcnt() != null) {
                if ("0".equals(entity.getLoginbypasswdcnt().trim()) && flag == 1) {
                    flag = 0;
                    changeType();
                }
            }
        }
    }

    @Override
    public void errorHint(String message) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to showToast.
        showToast("" + message);
    }

    @Override
    protected ILogin.IPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Toggles between plain and masked display of the given field, keeping the icon's selected
     * state in step with isOpen.
     */
    private void showPwd(EditText etPassword, ImageView ivPasswordVisible) {
        if (!isOpen) {
            ivPasswordVisible.setSelected(true);
            isOpen = true;
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPasswordVisible.setSelected(false);
            isOpen = false;
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Mode 1 takes text of up to 20 characters, hides the code row mLl and shows the eye icon and
     * forget-password link. Mode 0 takes numbers of up to 6 digits and hides those two views. Both
     * branches clear the field so input from one mode is not kept in the other.
     */
    private void changeType() {
        if (flag == 1) {
            mTvLoginWay.setText("验证码登录");
            mTvSjh.setText("会员号");
            mTvYzm.setText("密码");
            mEtInputNumber.setHint("请输入会员号");
            mEtInputYzmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEtInputYzmPassword.setHint("请输入密码");
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            mEtInputYzmPassword.setFilters(filters);
            mEtInputYzmPassword.getText().clear();
            mLl.setVisibility(View.GONE);
            mIvPasswordVisible.setVisibility(View.VISIBLE);
            mTvForgetPassword.setVisibility(View.VISIBLE);
        } else if (flag == 0) {
            mTvLoginWay.setText("密码登录");
            mTvSjh.setText("手机号");
            mTvYzm.setText("验证码");
            mLl.setVisibility(View.VISIBLE);
            mEtInputNumber.setHint("请输入手机号");
            mEtInputYzmPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEtInputYzmPassword.setHint("请输入验证码");
            InputFilter[] filters = {new InputFilter.LengthFilter(6)};
            mEtInputYzmPassword.setFilters(filters);
            mEtInputYzmPassword.getText().clear();
            mIvPasswordVisible.setVisibility(View.GONE);
            mTvForgetPassword.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent message) {
        if (FastUtil.isItTAG(message, RegisterActivity.class)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops updating the button after the activity is destroyed.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

}
