/*
 * Drives the numeric payment-password screen for three tasks (setting, changing or recovering the
 * password), with the task read back from the launching Intent on every decision. Digits typed on
 * the custom keyboard go into the PayEditText, and each finished entry reaches onInputFinished,
 * which picks the next presenter call from the task and two flags. Presenter callbacks
 * (verifyOldPassword2View, checkPasswordStrength2View, settingNewPassword2View, onFailed) set
 * those flags, reset the input and update the hints. Setting or recovering takes a strength check,
 * then a matching second entry; changing first verifies the old password.
 */
package com.galtenia.tapp.refactor.ui.password;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.Keyboard;
import com.galtenia.tapp.core.widget.PayEditText;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.mvp.contract.IInputPassword;
import com.galtenia.tapp.refactor.network.mvp.presenter.InputPasswordPresenter;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 输入密码页面
 * 用于设置支付密码，修改支付密码，找回支付密码
 */

public class InputPasswordActivity extends BaseMvpActivity<IInputPassword.IPresenter> implements
        IInputPassword.IView, PayEditText.OnInputFinishedListener {

    /**
     * Intent extra keys shared by the static launchers and the getters below; the task is stored
     * as its enum ordinal.
     */
    private static final String KEY_TASK_TYPE = "key_task_type";
    private static final String KEY_IDENTIFY = "key_identify";

    private TextView mTvHint;
    private TextView mTvHint2;
    private PayEditText mPayEditText;
    private Keyboard mKeyboard;
    /**
     * Labels for the twelve keyboard keys; positions 9 and 11 both read "<<", and initEvents
     * treats them differently.
     */
    private static final String[] KEY_NUMBER = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "<<", "0", "<<"
    };

    /**
     * 任务类型：用来做判断
     */

    public enum TASK_TYPE {
        SET_PAYMENT_PASSWORD,//设置支付密码
        CHANGE_PASSWORD,//修改支付密码
        FORGET_PASSWORD//忘记支付密码
    }

    /**
     * Launches the set-password task; identify is later sent unchanged to settingNewPassword.
     */
    public static void setPaymentPasswordstart(Activity self,String identify) {
        Intent intent = new Intent(self, InputPasswordActivity.class);
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.SET_PAYMENT_PASSWORD.ordinal());
        intent.putExtra(KEY_IDENTIFY,identify);
        self.startActivity(intent);
    }

    /**
     * No identify is put here; the change task sends mChangePasswordIdentify from
     * verifyOldPassword2View instead.
     */
    public static void changePasswordstart(Activity self) {
        Intent intent = new Intent(self, InputPasswordActivity.class);
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.CHANGE_PASSWORD.ordinal());
        self.startActivity(intent);
    }

    public static void forgetPasswordstart(Activity self,String identify) {
        Intent intent = new Intent(self, InputPasswordActivity.class);
        intent.putExtra(KEY_TASK_TYPE, TASK_TYPE.FORGET_PASSWORD.ordinal());
        intent.putExtra(KEY_IDENTIFY,identify);
        self.startActivity(intent);
    }

    /**
     * Once true, the next finished entry is compared with mFirstInput instead of being
     * strength-checked; it is never reset, so after a mismatch the user retypes only the
     * confirmation.
     */
    private boolean isFirst;//避免多次调用checkPasswordStrength()接口
    private String mFirstInput;//保存第一次输入内容
    private String mSecondInput;
    /**
     * True only after the old password is accepted, which moves the change task into the
     * new-password steps.
     */
    private boolean isValidation;//避免多次调用verifyOldPassword()接口
    private String mChangePasswordIdentify = "";//修改支付密码时传的identify


    @Override
    protected IInputPassword.IPresenter createPresenter() {
        return new InputPasswordPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_hint2);
        mPayEditText = (PayEditText) findViewById(R.id.pay_edit_text);
        mKeyboard = (Keyboard) findViewById(R.id.key_board);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        // Key numbers below 11 other than 9 append their text and clear the error hint; 11 deletes
        // one character; 9 does nothing.
        mKeyboard.setOnClickKeyboardListener((keyNumber, keyText) -> {
            if (keyNumber < 11 && keyNumber != 9) {
                mTvHint2.setText("");
                mPayEditText.add(keyText);
            } else if (keyNumber == 11) {
                mPayEditText.remove();
            }
        });
        mPayEditText.setOnInputFinishedListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        // Title and hint both come from the task type and can be null when the Intent holds no
        // valid task.
        setHeadTitle(getTypeTitle());
        mTvHint.setText(getTypeHint());
        mKeyboard.setKeyboardKeys(KEY_NUMBER);
    }

    @Override
    public TASK_TYPE getTaskType() {
        if (getIntent() == null) {
            return null;
        }

        // A missing extra gives -1, so it and any out-of-range ordinal return null, and each
        // caller then does nothing.
        int index = getIntent().getIntExtra(KEY_TASK_TYPE, -1);

        if (index < 0 || index >= TASK_TYPE.values().length) {
            return null;
        }

        return TASK_TYPE.values()[index];
    }

    @Override
    public String getTypeTitle() {
        TASK_TYPE type = getTaskType();

        if (type == null) {
            return null;
        }

        if (type == TASK_TYPE.SET_PAYMENT_PASSWORD) {
            return "设置支付密码";
        } else if (type == TASK_TYPE.CHANGE_PASSWORD) {
            return "身份验证";
        } else if (type == TASK_TYPE.FORGET_PASSWORD) {
            return "找回支付密码";
        }

        return null;

    }

    @Override
    public String getTypeHint() {
        TASK_TYPE type = getTaskType();

        if (type == null) {
            return null;
        }

        if (type == TASK_TYPE.SET_PAYMENT_PASSWORD) {
            return "请设置新密码 用于支付验证";
        } else if (type == TASK_TYPE.CHANGE_PASSWORD) {
            return "请输入原支付密码";
        } else if (type == TASK_TYPE.FORGET_PASSWORD) {
            return "请设置新密码 用于支付验证";
        }

        return null;

    }

    @Override
    public String getIdentify() {
        if (getIntent() != null) {
            // Returns null when the extra is absent, as it is for the change task.
            return getIntent().getStringExtra(KEY_IDENTIFY);
        } else {
            return "";
        }
    }

    @Override
    public void onFailed(String url, String msg) {
        super.onFailed(url, msg);
        // Clears the entry and shows the server message; the flags are untouched, so the same step
        // runs again on the next entry.
        mPayEditText.removeAll();
        mTvHint2.setText(msg);
    }

    @Override
    public void settingNewPassword2View(BaseResponse data) {
        ToastHelper.show(data.getMessages());
        TASK_TYPE type = getTaskType();

        if (type == null) {
            return;
        }

        if (type == TASK_TYPE.SET_PAYMENT_PASSWORD) {
            // Only the set and recover tasks post this event; for either task the stored paypass
            // flag is then set to 1 and the screen closes.
            EventBus.getDefault().post(MessageEvent.newInstance(InputPasswordActivity.class.getName()));
        } else if (type == TASK_TYPE.CHANGE_PASSWORD) {

        } else if (type == TASK_TYPE.FORGET_PASSWORD) {
            EventBus.getDefault().post(MessageEvent.newInstance(InputPasswordActivity.class.getName()));
        }

        SPUtils.put("paypass", 1);
        finish();
    }

    @Override
    public void verifyOldPassword2View(ValidateOldPassBean.DataBean data) {
        if (data != null) {
            // This identify authorises the later settingNewPassword call with type "2".
            mChangePasswordIdentify = data.getIdentify();
            isValidation = true;
            setHeadTitle("设置支付密码");
            mTvHint.setText("请设置新密码 用于支付验证");
            // Clearing the entry lets the next completed input count as the first new password.
            mPayEditText.removeAll();
        } else {
            mPayEditText.removeAll();
            mTvHint2.setText("数据请求错误，重新请求");
        }
    }

    @Override
    public void checkPasswordStrength2View(String mFirstInput) {
        // The presenter hands back the accepted first entry, which is stored for the confirmation
        // comparison.
        isFirst = true;
        this.mFirstInput = mFirstInput;
        mTvHint.setText("请再次输入，确认密码");
        mPayEditText.removeAll();
    }

    @Override
    public void onInputFinished(String text) {
        TASK_TYPE type = getTaskType();

        if (type == null) {
            return;
        }

        // The set and recover branches are identical: first entry strength-checked, second
        // compared, and on a match saved with type "1" and the Intent's identify.
        if (type == TASK_TYPE.SET_PAYMENT_PASSWORD) {
            if (!isFirst) {
                mPresenter.checkPasswordStrength(text);
            } else {
                mSecondInput = text;
                // TextUtils.equals also treats two nulls as equal, though mFirstInput is set
                // before this branch runs.
                if (TextUtils.equals(mFirstInput, mSecondInput)) {
                    mPresenter.settingNewPassword("1", getIdentify(), mSecondInput);
                } else {
                    mPayEditText.removeAll();
                    mTvHint2.setText("两次支付密码输入不一致");
                }
            }
        } else if (type == TASK_TYPE.CHANGE_PASSWORD) {
            // Until the old password is verified, every entry is sent as the old password.
            if (!isValidation) {
                mPresenter.verifyOldPassword(text);
            } else {
                if (!isFirst) {
                    mPresenter.checkPasswordStrength(text);
                } else {
                    mSecondInput = text;
                    if (TextUtils.equals(mFirstInput, mSecondInput)) {
                        // Type "2" with the identify from the old-password check marks a change,
                        // unlike the "1" used by the other tasks.
                        mPresenter.settingNewPassword("2", mChangePasswordIdentify, mSecondInput);
                    } else {
                        mPayEditText.removeAll();
                        mTvHint2.setText("两次支付密码输入不一致");
                    }
                }
            }
        } else if (type == TASK_TYPE.FORGET_PASSWORD) {
            if (!isFirst) {
                mPresenter.checkPasswordStrength(text);
            } else {
                mSecondInput = text;
                if (TextUtils.equals(mFirstInput, mSecondInput)) {
                    mPresenter.settingNewPassword("1", getIdentify(), mSecondInput);
                } else {
                    mPayEditText.removeAll();
                    mTvHint2.setText("两次支付密码输入不一致");
                }
            }
        }
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_input_password;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
