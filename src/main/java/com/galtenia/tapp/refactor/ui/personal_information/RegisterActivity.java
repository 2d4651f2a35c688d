/*
 * One screen serves four flows, chosen by the "type" extra: driver registration, forgotten
 * password, password update and forced password update. initViews reads that type to fill in the
 * phone field, title, agreement text and button label, and routes taps to onClick. registerDriver
 * checks the form fields and then calls the presenter. The presenter answers through sendSmsSuc,
 * getDriverRegisterView, updatePwdSuc and getPublicDataForView. After a successful registration,
 * the session data is saved to SPUtils and the network layer, the main driver screen opens, this
 * screen finishes and a MessageEvent is posted.
 */
package com.galtenia.tapp.refactor.ui.personal_information;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IDriverRegister;
import com.galtenia.tapp.refactor.network.mvp.presenter.personal_information.DriverRegisterPresenter;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.ViewUtil;
import com.galtenia.tapp.safety.MD5;
import com.galtenia.tapp.safety.RSAKeyManager;
import com.galtenia.tapp.toolutils.RegexpUtil;
import com.galtenia.tapp.toolutils.StringUtils;
import com.galtenia.tapp.toolutils.TimeCount;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.ui.driver.activity.MainDriverActivity;
import com.galtenia.tapp.ui.driver.login.AgreementActivity;
import com.galtenia.tapp.widget.MyToolBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseMvpActivity<IDriverRegister.IPresenter> implements IDriverRegister.IView,
        View.OnClickListener {

    private MyToolBar mMytoolbar;
    private TextView mTvZcnysjb;
    private EditText mEtInputPhone;
    private EditText mEtInputYzm;
    private Button mTvGetYzm;
    private EditText mEtInputPassword;
    private ImageView mIvPasswordVisible;
    private EditText mEtInputPasswordSecond;
    private ImageView mIvPasswordVisibleSecond;
    private Button mBtDriverRegister;
    /**
     * Set by showPwd to the state of whichever visibility icon was toggled last, so one flag
     * covers both password fields.
     */
    public boolean isOpen;
    /**
     * Created on the first successful SMS send and reused for later sends; cancelled in onDestroy
     * so it stops ticking after the screen is gone.
     */
    private TimeCount timeCount;
    private TextView mTvRegisterAgreement;

    /**
     * The four mode values that getType() is compared against in every mode-dependent branch
     * below.
     */
    public static final String REGISTER="regist";//注册
    public static final String FORGET_PASSWORD="forget";//忘记密码
    public static final String UPDATE_PASSWORD="update";//修改密码
    public static final String UPDATE_PASSWORD_FORCE="update_force";//强制修改密码

    private static final String TYPE = "type";
    /**
     * Callers should pass one of the four mode constants. Any other value gives an empty title and
     * button label, sends no SMS and submits nothing.
     */
    public static Intent getIntent(Activity activity, String type) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(TYPE, type);
        return intent;
    }

    /**
     * When the extra is absent this returns "" instead of null, so the getType().equals(...) calls
     * elsewhere have a non-null receiver and fall through to their default branches.
     */
    private String getType() {
        if (getIntent().hasExtra(TYPE)) {
            return getIntent().getStringExtra(TYPE);
        }
        return "";
    }

    @Override
    public void initViews() {
        super.initViews();
        mMytoolbar = (MyToolBar) findViewById(R.id.mytoolbar);
        mTvZcnysjb = (TextView) findViewById(R.id.tv_zcnysjb);
        mEtInputPhone = (EditText) findViewById(R.id.et_input_phone);
        mEtInputYzm = (EditText) findViewById(R.id.et_input_yzm);
        mTvGetYzm = (Button) findViewById(R.id.tv_get_yzm);
        mEtInputPassword = (EditText) findViewById(R.id.et_input_password);
        mIvPasswordVisible = (ImageView) findViewById(R.id.iv_password_visible);
        mEtInputPasswordSecond = (EditText) findViewById(R.id.et_input_password_second);
        mIvPasswordVisibleSecond = (ImageView) findViewById(R.id.iv_password_visible_second);
        mBtDriverRegister = (Button) findViewById(R.id.bt_driver_register);
        mTvRegisterAgreement = (TextView) findViewById(R.id.tv_register_agreement);


        mTvGetYzm.setOnClickListener(this);
        mIvPasswordVisible.setOnClickListener(this);
        mIvPasswordVisibleSecond.setOnClickListener(this);
        mBtDriverRegister.setOnClickListener(this);


        // Only UPDATE_PASSWORD pre-fills the stored phone and locks the field; the forced update
        // leaves it blank and editable.
        mEtInputPhone.setText(setPhone());//设置手机号码
        mEtInputPhone.setEnabled(isEnable());//是否可编辑
        mTvZcnysjb.setText(setTitle());//设置标题标题
        mTvRegisterAgreement.setVisibility(setVisible());
        mBtDriverRegister.setText(setButtonText());
        // The movement method must be set for the ClickableSpans in the agreement text to receive
        // taps.
        mTvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvRegisterAgreement.setText(getClickTxt("注册表示已阅读并同意", "《牛运平台用户注册协议》", "和", "《隐私政策》"));
        ViewUtil.noRepeatedClick(this, mBtDriverRegister, this);
    }

    /**
     * Joins the four pieces and marks the two clickable parts with the theme color and click
     * handlers. With the strings from initViews, the lengths are 10, 12, 1 and 6, for a total of
     * 29. The first link covers [10, 29-6-1=22) and the second covers [10+12+1=23, 29), so the
     * one-character joiner between them stays plain.
     */
    private SpannableString getClickTxt(String txt01, String clickTxt01, String txt02, String clickTxt02) {
        String sourceTxt = txt01 + clickTxt01 + txt02 + clickTxt02;
        SpannableString spannableString = new SpannableString(sourceTxt);

        int objectColor = ContextCompat.getColor(this, R.color.app_theme_color);
        spannableString.setSpan(new ForegroundColorSpan(objectColor), txt01.length(), spannableString.length() - clickTxt02.length() - txt02.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(objectColor), txt01.length() + clickTxt01.length() + txt02.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //注册协议段添加点击事件
        ClickableSpan click01 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                // Opens the agreement screen, with the "agreement_tag" extra telling it which
                // document to show; click02 passes a different tag.
                startActivity(new Intent( RegisterActivity.this, AgreementActivity.class).putExtra("agreement_tag","zhuce"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in colorPrimary without the default underline.
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(click01, txt01.length(), spannableString.length() - clickTxt02.length() - txt02.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //隐私政策段添加点击事件
        ClickableSpan click02 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                startActivity(new Intent( RegisterActivity.this, AgreementActivity.class).putExtra("agreement_tag","yinsi"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(click02, txt01.length() + clickTxt01.length() + txt02.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Returns the stored phone only in UPDATE_PASSWORD mode; every other mode starts with an empty
     * field.
     */
    private String setPhone() {
        if (getType().equals(UPDATE_PASSWORD)) {
            return DataUtil.getPhone();
        } else {
            return "";
        }
    }

    private boolean isEnable() {
        if (getType().equals(UPDATE_PASSWORD)) {
            return false;
        }
        return true;
    }

    /**
     * Both password-update modes share one title, and an unknown mode gets an empty title.
     */
    private String setTitle() {
        if (getType().equals(REGISTER)) {
            return "注册牛运司机版";
        } else if (getType().equals(FORGET_PASSWORD)) {
            return "忘记密码";
        } else if (getType().equals(UPDATE_PASSWORD)|| UPDATE_PASSWORD_FORCE.equals(getType())) {
            return "修改密码";
        } else {
            return "";
        }
    }



    /**
     * The agreement line is VISIBLE only in REGISTER mode; every other type falls through to GONE.
     */
    private int setVisible(){
        if (getType().equals(REGISTER)){
            return View.VISIBLE;
        }else if (getType().equals(FORGET_PASSWORD)){

        }else if(getType().equals(UPDATE_PASSWORD)) {

        }
        return View.GONE;
    }



    /**
     * The forgot and both update modes share the save label; only REGISTER differs.
     */
    private String setButtonText() {
        if (getType().equals(REGISTER)) {
            return "注册";
        } else if (getType().equals(FORGET_PASSWORD)||getType().equals(UPDATE_PASSWORD)||UPDATE_PASSWORD_FORCE.equals(getType())) {
            return "保存修改";
        } else {
            return "";
        }
    }

    @Override
    public void initValue() {
        super.initValue();
        // Public data is requested only when SPUtils has no "publicData" entry; the result arrives
        // in getPublicDataForView.
        if (!SPUtils.contains("publicData")) {
            mPresenter.getPublicData();
        }
    }

    @Override
    protected IDriverRegister.IPresenter createPresenter() {
        return new DriverRegisterPresenter(this);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_driver_register;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }


    /**
     * 司机注册返回结果
     *
     * @param entity
     */
    @Override
    public void getDriverRegisterView(UserInfoEntity entity) {
        saveData(entity, "注册成功！");

    }


    /**
     * A null entity skips all persistence, but the toast and navigation to the main screen still
     * happen.
     */
    private void saveData(UserInfoEntity entity, String msg) {

        if (entity != null) {
            // 保存秘钥 并设置到网络层
            String secretKey = entity.getSecretKey();
            // The secret key goes both to the network library for the current process and to
            // SPUtils.
            NetworkLib.getInstance().setSecretKey(secretKey);
            SPUtils.put("secretKey", secretKey);

            //umeng 用户登录
            MobclickAgent.onProfileSignIn(entity.getTjId());

            // The mobile number is stored under both "tel" and "imobile", along with "isone" = 1
            // and the session and TjId values.
            SPUtils.put("tel", entity.getMobile());
            SPUtils.put("isone", 1);
            SPUtils.put("sessionId", entity.getSessionId());
            SPUtils.put("TjId", entity.getTjId());
            SPUtils.put("imobile", entity.getMobile());
            SPUtils.put("realname", StringUtils.isEmetyString(entity.getName()));

            PushAgent mPushAgent = PushAgent.getInstance(this);
            // Tags this device for push with the user's TjId; the callback only logs the outcome.
            mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                @Override
                public void onMessage(final boolean isSuccess, final ITagManager.Result result) {
                    Log.e("111111", "boolean: " + isSuccess);
                }
            }, entity.getTjId());
            // Sets the default ring, remind, voice and shock preferences for the newly registered
            // user.
            SPUtils.put("ring", 0);
            SPUtils.put("remind", true);
            SPUtils.put("voice", true);
            SPUtils.put("shock", true);
        }

        this.showToast(msg);
        finishActivity();
    }


    /**
     * Starts the main driver screen, finishes this one, then posts a MessageEvent carrying this
     * class's name so subscribers can react to the flow ending.
     */
    private void finishActivity() {
        startActivity(new Intent(this, MainDriverActivity.class));
        finish();
        EventBus.getDefault().post(MessageEvent.newInstance(RegisterActivity.class.getName()));
    }



    /**
     * 发送验证码返回
     */
    @Override
    public void sendSmsSuc() {
        ToastUtils.showLongToastCenter(App.getInstance(), "验证码发送成功，请注意查收");
        // The timer runs for 60000 ms with a 1000 ms tick and is bound to the get-code button.
        // Later successful sends restart the same instance.
        if (timeCount == null) {
            timeCount = new TimeCount(60000L, 1000L, mTvGetYzm);
        }
        timeCount.start();//开始计时
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获取基础数据
     *
     * @param publicData
     */
    @Override
    public void getPublicDataForView(PublicData publicData) {
        NetUtils.setPublicData(publicData);//设置到 全局变量
    }

    @Override
    public void updatePwdSuc() {
        // FORGET_PASSWORD and UPDATE_PASSWORD only close this screen. UPDATE_PASSWORD_FORCE also
        // stores "isone" = 1 and goes on to the main driver screen through finishActivity. Other
        // types do nothing.
        if (getType().equals(FORGET_PASSWORD)) {
            ToastUtils.showShortToastCenter(getApplicationContext(), "修改成功！");
            finish();
        }else if(getType().equals(UPDATE_PASSWORD)){
            showToast("修改成功！");
            finish();
        }else if(UPDATE_PASSWORD_FORCE.equals(getType())) {
            SPUtils.put("isone", 1);
            showToast("修改成功！");
            finishActivity();
        }
    }



    @Override
    public void onClick(View view) {
        // Dispatches the four clickable views wired in initViews by their view id.
        switch (view.getId()) {
            case R.id.iv_password_visible://密码是否可见
                showPwd(mEtInputPassword, mIvPasswordVisible);
                break;
            case R.id.iv_password_visible_second://密码是否可见
                showPwd(mEtInputPasswordSecond, mIvPasswordVisibleSecond);
                break;
            case R.id.tv_get_yzm://获取验证码
                String phone = mEtInputPhone.getText().toString().trim();
                // Sending a code needs exactly 11 characters plus a regex match. registerDriver
                // does not check the length; it only requires a non-empty phone that passes the
                // regex.
                if (phone.length() != 11 || !RegexpUtil.matchPhone(phone)) {
                    ToastUtils.showShortToastCenter(this, "请输入正确的手机号");
                    return;
                }
                sendSms(phone);
                break;
            case R.id.bt_driver_register:
                registerDriver();//注册司机版
                break;
        }
    }


    /**
     * 发送验证码
     * @param phone
     */
    private void sendSms(String phone) {
        // REGISTER sends code 2 and the three password modes send code 6. An unknown type sends
        // nothing, and no timer starts because sendSmsSuc is never called.
        if (getType().equals(REGISTER)){
            mPresenter.sendSms(2, phone);
        }else if (getType().equals(FORGET_PASSWORD)||getType().equals(UPDATE_PASSWORD)||UPDATE_PASSWORD_FORCE.equals(getType())){
            mPresenter.sendSms(6, phone);
        }
    }

    /**
     * 注册司机版
     */
    private void registerDriver() {
        // All inputs are trimmed before checking, so surrounding spaces in a password are dropped.
        // The checks run in order, and the first failure shows a toast and returns without calling
        // the presenter.
        String phone = mEtInputPhone.getText().toString().trim();//手机号
        String yzm = mEtInputYzm.getText().toString().trim();//验证码
        String password = mEtInputPassword.getText().toString().trim();//密码
        String passwordSecond = mEtInputPasswordSecond.getText().toString().trim();


        //检查电话号码
        if (TextUtils.isEmpty(phone) || !RegexpUtil.matchPhone(phone)) {
            ToastUtils.showLongToastCenter(getApplicationContext(), "请输入正确的手机号");
            return;
        }

        // Only checks that the code is present; its correctness is left to the presenter call.
        if (TextUtils.isEmpty(yzm)) {
            ToastUtils.showLongToastCenter(getApplicationContext(),
                    "请输入正确的验证码");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtils.showLongToastCenter(getApplicationContext(), "请输入登录密码");
            return;
        }


        // Format rule for the password, per the message: 8 to 20 characters with at least one
        // letter.
        if (!RegexpUtil.matchLoginPassword(password)) {
            showToast("密码不符合规则，请输入8-20位数字、字母（至少一位字母）允许特殊符号");
            return;
        }

        // Compares the trimmed confirmation against the trimmed password.
        if (!passwordSecond.equals(password)) {//两次密码一直性检查
            ToastUtils.showShortToastCenter(getApplicationContext(), "两次密码输入不一致！");
            return;
        }

        // Registration sends the MD5 hash of the password, never the plain text, along with the
        // SMS code and the RSA public key string. "agenttjid" is sent empty and "apptype" and
        // "type" are fixed values.
        if (getType().equals(REGISTER)){
            Map<String,String> param= new HashMap<>();
            param.put("mobile",  phone);
            param.put("apptype", "3");
            param.put("agenttjid", "");
            param.put("pass", MD5.md5(password));
            param.put("messagecode", yzm);
            param.put("publickey", RSAKeyManager.getInstance().getPublicKeyStr());
            param.put("type", "1");
            mPresenter.getDriverRegister(param);//注册
        }else if (getType().equals(FORGET_PASSWORD)) {
            // The forgot flow and the two update flows call different presenter methods, but all
            // of them pass the MD5-hashed password.
            mPresenter.updateLoginPassword(phone, yzm, MD5.md5(password));//更新登录密码
        }else if (UPDATE_PASSWORD.equals(getType())|| UPDATE_PASSWORD_FORCE.equals(getType())){
            mPresenter.updateLoginPasswordEnencrypt(phone, yzm, MD5.md5(password));//更新登录密码
        }

    }

    /**
     * 密码是否可见
     *
     * @param editText
     * @param imageView
     */
    private void showPwd(EditText editText, ImageView imageView) {
        // The icon's selected state is the toggle. When it is selected,
        // HideReturnsTransformationMethod shows the text in plain form; when it is cleared,
        // PasswordTransformationMethod masks it again.
        if (!imageView.isSelected()) {
            imageView.setSelected(true);
            isOpen = true;
            //设置 输入的密码为可见
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            imageView.setSelected(false);
            isOpen = false;
            //设置输入的密码为*
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
