/*
 * Collects a six-digit payment password in a dialog whose header joins a type prefix, the amount
 * and "元". A fee line appears only when the fee parses above zero. A text watcher reports the
 * input to OnDialogListener each time its length reaches 6. dismiss clears the input so the next
 * showing starts empty, and release also drops the stored values and the listener.
 */
package com.galtenia.tapp.refactor.ui.account_funds.other;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.PasswordInputView;
import com.galtenia.tapp.refactor.base.IRelease;
import com.galtenia.tapp.refactor.base.dialog.BaseDialogFragment;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.helper.TextWatcherHelper;

/**
 * 输入支付密码的 Dialog
 */
public class InputPasswordDialog extends BaseDialogFragment implements View.OnClickListener, IRelease {

    // region 变量

    private Type mType = null;
    private String mMoney = null;
    /**
     * Kept as a string for display and parsed with DataUtil.formatDouble only to decide whether
     * the fee line is visible.
     */
    private String mServiceFee = null;

    private OnDialogListener mListener = null;

    // endregion 变量

    // region View成员

    private TextView mTvType, mTvServiceFee;
    private PasswordInputView mPasswordInputView;

    // endregion View成员

    // region 初始化View

    @Override
    public int bindLayoutId() {
        return R.layout.dialog_input_password;
    }

    @Override
    public void initViews() {
        mTvType = mRootView.findViewById(R.id.tv_type);
        mTvServiceFee = mRootView.findViewById(R.id.tv_service_fee);
        mPasswordInputView = mRootView.findViewById(R.id.password_input_view);
    }

    // endregion 初始化View

    // region 初始化事件监听器

    @Override
    public void initEvents() {
        mRootView.findViewById(R.id.iv_dismiss).setOnClickListener(this);
        mPasswordInputView.addTextChangedListener(new TextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires every time the text length equals 6. Typing the sixth digit reports it;
                // deleting one digit and retyping reports again.
                if (mListener != null && s.length() == 6) {
                    mListener.onInputPasswordFinish(s.toString());
                }
            }
        });
    }

    // endregion 初始化事件监听器

    // region 初始化值

    @Override
    public void initValue() {
        // Builds the header from type, amount and unit: WITHDRAW_DEPOSIT with money "50" gives
        // "提现金额：50元". A null type contributes an empty prefix.
        mTvType.setText(getTypeStr(mType) + mMoney + "元");

        // An empty or null fee, or one parsing to 0 or less, hides the line. "2.5" shows
        // "手续费：2.5元".
        if (TextUtils.isEmpty(mServiceFee) || DataUtil.formatDouble(mServiceFee) <= 0) {
            mTvServiceFee.setVisibility(View.GONE);
        } else {
            mTvServiceFee.setVisibility(View.VISIBLE);
            mTvServiceFee.setText("手续费：" + mServiceFee + "元");
        }
    }

    // endregion 初始化值

    @Override
    public void dismiss() {
        // Clears the input before the base dismiss, so reopening starts empty. Clearing leaves
        // length 0, so the watcher does not fire the callback.
        if (mPasswordInputView != null) {
            mPasswordInputView.getText().clear();
        }
        super.dismiss();
    }

    // region IRelease

    @Override
    public void release() {
        // Dismisses first, which also clears the input, then drops the values and the listener.
        // Input completed after release reaches no caller.
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
        if (mType != null) {
            mType = null;
        }
        if (mMoney != null) {
            mMoney = null;
        }
        if (mServiceFee != null) {
            mServiceFee = null;
        }
        if (mListener != null) {
            mListener = null;
        }
    }

    // endregion IRelease

    // region View.OnClickListener

    @Override
    public void onClick(View v) {
        // Only the close icon is registered for clicks here, and it just dismisses.
        if (v.getId() == R.id.iv_dismiss) {
            dismiss();
        }
    }

    // endregion View.OnClickListener

    // region private

    private String getTypeStr(Type type) {
        // Any type not listed, including null, maps to an empty prefix.
        if (type == Type.WITHDRAW_DEPOSIT) {
            return "提现金额：";
        } else if (type == Type.TRANSFER_ACCOUNTS) {
            return "转账金额：";
        } else if (type == Type.TRADE_GUARD_SERVICE) {
            return "支付服务费：";
        } else {
            return "";
        }
    }

    // endregion private

    // region Getter & Setter

    public PasswordInputView getPasswordInputView() {
        return mPasswordInputView;
    }

    public InputPasswordDialog setOnDialogListener(OnDialogListener listener) {
        mListener = listener;
        return this;
    }

    public InputPasswordDialog setType(Type type) {
        mType = type;
        return this;
    }

    public InputPasswordDialog setMoney(String money) {
        mMoney = money;
        return this;
    }

    public InputPasswordDialog setServiceFee(String serviceFee) {
        mServiceFee = serviceFee;
        return this;
    }

    // endregion Getter & Setter

    // region OnDialogListener

    public interface OnDialogListener {

        /**
         * 密码输入框完成输入
         *
         * @param password 6位密码
         */
        void onInputPasswordFinish(String password);

    }

    // endregion OnDialogListener

    // region Type

    public enum Type {
        /**
         * Each constant selects its header prefix in getTypeStr.
         */
        WITHDRAW_DEPOSIT,   // 提现
        TRANSFER_ACCOUNTS,  // 转账
        TRADE_GUARD_SERVICE // 支付服务费
    }

    // endregion Type
}
