/*
 * A Dialog with the given theme, plus show and dismiss wrappers that check isShowing first, so
 * calling either one twice does nothing the second time. showDialog returns the dialog for
 * chaining.
 */
package com.galtenia.tapp.toolutils.payui.builder;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 由 DialogControl.DialogBuidler 构建的对话框：内容为给定布局，布局中的控件由 OnClickDialogListener 设置
 */
public class MyDialog extends Dialog {

    /**
     * 布局加载后回调，在此查找布局中的控件并设置点击
     */
    public interface OnClickDialogListener {
        void setOnViewClickDialog(View view);
    }

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public MyDialog showDialog() {
        if (!isShowing()) {
            show();
        }
        return this;
    }

    public void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
