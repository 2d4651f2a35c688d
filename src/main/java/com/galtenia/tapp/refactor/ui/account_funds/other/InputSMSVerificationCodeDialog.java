/*
 * Collects a six-digit SMS code in a dialog. The hint highlights the part of the phone number
 * returned by DataUtil.getStringLastFour, and a TimeCount bound to the send button starts whenever
 * initValue runs. A completed six-character input goes to OnDialogListener together with the
 * stored phone. The send button closes the dialog and hands the phone to the listener. release
 * dismisses a showing dialog, cancels the timer and clears the phone and listener.
 */
package com.galtenia.tapp.refactor.ui.account_funds.other;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.PasswordInputView;
import com.galtenia.tapp.refactor.base.IRelease;
import com.galtenia.tapp.refactor.base.dialog.BaseDialogFragment;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.SpannableStringFactory;
import com.galtenia.tapp.refactor.util.helper.TextWatcherHelper;
import com.galtenia.tapp.toolutils.TimeCount;

/**
 * 输入短信验证码的 Dialog
 */
public class InputSMSVerificationCodeDialog extends BaseDialogFragment implements View.OnClickListener, IRelease {

    // region 变量

    private String mPhone = null;
    /**
     * Created lazily on the first startTimeCount and reused for every later start. release cancels
     * it and sets it to null.
     */
    private TimeCount mTimeCount = null;

    private OnDialogListener mListener = null;

    // endregion 变量

    // region View成员

    private TextView mTvHint;
    private PasswordInputView mPasswordInputView;
    private Button mBtnSendCode;

    // endregion View成员

    // region 初始化 View

    @Override
    public int bindLayoutId() {
        return R.layout.dialog_input_sms_verification_code;
    }

    @Override
    public void initViews() {
        mTvHint = mRootView.findViewById(R.id.tv_hint);
        mPasswordInputView = mRootView.findViewById(R.id.password_input_view);
        mBtnSendCode = mRootView.findViewById(R.id.btn_send_code);
    }

    // endregion 初始化 View

    // region 初始化事件监听器

    @Override
    public void initEvents() {
        mRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        mBtnSendCode.setOnClickListener(this);
        mPasswordInputView.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the password dialog: reaching length 6 reports the code, together
                // with whatever mPhone holds at that moment.
                if (mListener != null && s.length() == 6) {
                    mListener.onInputSMSVerificationCodeFinish(mPhone, s.toString());
                }
            }
        });
    }

    // endregion 初始化事件监听器

    // region 初始化 Value

    @Override
    public void initValue() {
        // Joins the fixed text "已发送至尾号", the value returned by DataUtil.getStringLastFour(mPhone,
        // 4) and the fixed text "的手机". The middle value is colored with text_blue_color.
        mTvHint.setText(SpannableStringFactory.jointStringColor("已发送至尾号",
                DataUtil.getStringLastFour(mPhone, 4),
                "的手机", ContextCompat.getColor(getContext(), R.color.text_blue_color)));
        // The countdown starts every time the values are initialized, not only on the first
        // showing.
        startTimeCount();
    }

    // endregion 初始化 Value

    @Override
    public void dismiss() {
        if (mPasswordInputView != null) {
            mPasswordInputView.getText().clear();
        }
        super.dismiss();
    }

    // region View.OnClickListener

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog is dismissed, which also clears the input, before the listener runs. The
            // listener is therefore called with the dialog already closed.
            case R.id.btn_send_code:
                dismiss();
                if (mListener != null) {
                    mListener.onBtnSendCodeCilck(mPhone);
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    // endregion View.OnClickListener

    // region Getter & Setter

    public PasswordInputView getPasswordInputView() {
        return mPasswordInputView;
    }

    public InputSMSVerificationCodeDialog setOnDialogListener(OnDialogListener listener) {
        mListener = listener;
        return this;
    }

    public InputSMSVerificationCodeDialog setPhone(String phone) {
        mPhone = phone;
        return this;
    }

    // endregion Getter & Setter

    // region 计时器

    /**
     * 调用计时器
     */
    public void startTimeCount() {
        // Does nothing until initViews has found the button. The timer is built once with 60000L,
        // 1000L and the send button, and later calls restart that same instance.
        if (mBtnSendCode != null) {
            if (mTimeCount == null) {
                mTimeCount = new TimeCount(60000L, 1000L, mBtnSendCode);
            }
            mTimeCount.start();
        }
    }

    // endregion 计时器


    // region IRelease

    @Override
    public void release() {
        // Dismisses a showing dialog first, then cancels the timer before dropping its reference,
        // and finally clears the phone and listener.
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
        if (mPhone != null) {
            mPhone = null;
        }
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (mListener != null) {
            mListener = null;
        }
    }

    // endregion IRelease

    // region OnDialogListener

    public interface OnDialogListener {

        /**
         * 点击 发送验证码
         *
         * @param phone 手机号
         */
        void onBtnSendCodeCilck(String phone);

        /**
         * 验证码输入框完成输入
         *
         * @param phone    手机号
         * @param password 6位验证码
         */
        void onInputSMSVerificationCodeFinish(String phone, String password);

    }

    // endregion OnDialogListener

}
