/*
 * Opens the system soft keyboard for an EditText with a Done action and scrolls the optional
 * ScrollView to that field. Pressing Done hides the keyboard and then calls the OnDoneListener.
 * Only one field is tracked at a time; hideKeyboardLayout uses the last one shown.
 */
package com.galtenia.tapp.widget.keyboardview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * 金额输入的键盘：为输入框弹出数字键盘，并把输入框滚到可见处；按“完成”时回调 OnDoneListener
 */
public class KeyBoardUtil {

    public interface OnDoneListener {
        void onDone();
    }

    /**
     * Set by showKeyBoardLayout and cleared by hideKeyboardLayout; a keyboard the user closes
     * through the system does not change it.
     */
    public boolean isShow;

    private final Context mContext;
    private final ViewGroup mRootView;
    private final ScrollView mScrollView;
    private EditText mEditText;
    private OnDoneListener mOnDoneListener;

    public KeyBoardUtil(Context context, ViewGroup rootView, ScrollView scrollView) {
        mContext = context;
        mRootView = rootView;
        mScrollView = scrollView;
    }

    public void setOnDoneListener(OnDoneListener onDoneListener) {
        mOnDoneListener = onDoneListener;
    }

    /** Shows the keypad for the edit text; type -1 is the amount keypad (digits and a point). */
    public void showKeyBoardLayout(final EditText editText, int type) {
        mEditText = editText;
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Only IME_ACTION_DONE is consumed; other actions return false and keep their default
        // handling.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboardLayout();
                if (mOnDoneListener != null) {
                    mOnDoneListener.onDone();
                }
                return true;
            }
            return false;
        });
        // Focus is requested first so showSoftInput has a focused view to attach the keyboard to.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        if (mScrollView != null) {
            // Posted so the scroll runs after pending layout; getTop is measured from the field's
            // parent view.
            mScrollView.post(() -> mScrollView.smoothScrollTo(0, editText.getTop()));
        }
        isShow = true;
    }

    public void hideKeyboardLayout() {
        // The window token comes from the last field shown, or from the root view if no field has
        // been shown yet.
        View focus = mEditText != null ? mEditText : mRootView;
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        isShow = false;
    }
}
