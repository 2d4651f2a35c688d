/*
 * Shows a bottom dialog with an amount prefixed by "¥", a bank info line and a type line. It
 * forwards taps on the bank-select row and the next button to an OnDialogListener. Callers chain
 * the setters before showing; initValue copies non-null values into the views once the layout
 * exists, and updateDialog pushes changed values afterwards. release dismisses a showing dialog
 * and clears the three strings.
 */
package com.galtenia.tapp.refactor.ui.account_funds.other;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.IRelease;
import com.galtenia.tapp.refactor.base.dialog.BaseDialogFragment;

/**
 * 确认支付的消费额、银行名称、卡尾号  Dialog
 */
public class ConfirmPaymentDialog extends BaseDialogFragment implements View.OnClickListener, IRelease {

    // region 变量

    private String mMoney = null;
    private String mBankInfo = null;
    private String mType = null;

    /**
     * Stays null until setOnDialogListener is called; while it is null, onClick does nothing.
     */
    private OnDialogListener mListener = null;

    // endregion 变量

    // region View成员

    private TextView mTvMoney;
    private TextView mTvBankInfo;
    private TextView mTvType;

    // endregion View成员

    // region 初始化View

    @Override
    public int bindLayoutId() {
        return R.layout.dialog_confirm_payment;
    }

    @Override
    public void initViews() {
        // The views are null until this runs, which is why updateDialog checks each one before
        // writing.
        mTvMoney = mRootView.findViewById(R.id.tv_money);
        mTvBankInfo = mRootView.findViewById(R.id.tv_bank_info);
        mTvType = mRootView.findViewById(R.id.tv_type);
    }

    // endregion 初始化View

    // region 初始化事件监听器

    @Override
    public void initEvents() {
        mRootView.findViewById(R.id.ll_select_bank).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_next).setOnClickListener(this);
    }

    // endregion 初始化事件监听器

    // region 初始化值

    @Override
    public void initValue() {
        // Each value is written only if it was set, so an unset one keeps the layout's own text.
        // For example, setMoney("100") displays "¥100".
        if (mMoney != null) {
            mTvMoney.setText("¥" + mMoney);
        }
        if (mBankInfo != null) {
            mTvBankInfo.setText(mBankInfo);
        }
        if (mType != null) {
            mTvType.setText(mType);
        }
    }

    // endregion 初始化值

    @Override
    protected void setWindow() {
        // Anchors the dialog to the bottom at full width, with height fitted to its content. The
        // dim amount and animation come from the base dialog's getters.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setDimAmount(getDimAmount());
            dialogWindow.setWindowAnimations(getAnimations());
        }
    }

    // region Getter & Setter

    public ConfirmPaymentDialog setOnDialogListener(OnDialogListener listener) {
        mListener = listener;
        return this;
    }

    public String getMoney() {
        return mMoney;
    }

    /**
     * Setters only store the value and return this for chaining. Values set after the views are
     * built appear only after updateDialog is called.
     */
    public ConfirmPaymentDialog setMoney(String money) {
        mMoney = money;
        return this;
    }

    public String getBankInfo() {
        return mBankInfo;
    }

    public ConfirmPaymentDialog setBankInfo(String bankInfo) {
        mBankInfo = bankInfo;
        return this;
    }

    public String getType() {
        return mType;
    }

    public ConfirmPaymentDialog setType(String type) {
        mType = type;
        return this;
    }

    // endregion Getter & Setter

    /**
     * @return 返回当前的 Dialog 对象，以便进行连续调用
     */
    public ConfirmPaymentDialog updateDialog() {
        // Unlike initValue, the amount is rewritten whenever its view exists, while bank info and
        // type are still skipped when null. Called before the layout is built, this changes
        // nothing on screen and just returns this.
        if (mTvMoney != null) {
            mTvMoney.setText("¥" + mMoney);
        }
        if (mTvBankInfo != null && mBankInfo != null) {
            mTvBankInfo.setText(mBankInfo);
        }
        if (mTvType != null && mType != null) {
            mTvType.setText(mType);
        }
        return this;
    }

    // region View.OnClickListener

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the matching listener method. Ids other than the two registered
        // ones fall through the switch untouched.
        if (mListener != null) {
            switch (v.getId()) {
                case R.id.ll_select_bank:
                    mListener.onLlSelectBankClick();
                    break;
                case R.id.btn_next:
                    mListener.onBtnNextClick();
                    break;
            }
        }
    }

    // endregion View.OnClickListener

    // region IRelease

    /**
     * 释放内存
     */
    @Override
    public void release() {
        // Dismisses only when the dialog is showing. It then clears the strings, so a later
        // initValue leaves the layout defaults in place.
        if (getDialog() != null && getDialog().isShowing()) {
            dismiss();
        }
        if (mMoney != null) {
            mMoney = null;
        }
        if (mBankInfo != null) {
            mBankInfo = null;
        }
        if (mType != null) {
            mType = null;
        }
    }

    // endregion IRelease

    // region OnDialogListener

    public interface OnDialogListener {

        void onLlSelectBankClick();

        void onBtnNextClick();

    }
    // endregion OnDialogListener

}
