/*
 * Shows short toasts through one reused Toast, so a new message replaces the shown text instead of
 * queueing another toast; a null context makes show do nothing.
 */
package com.galtenia.tapp.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示提示信息
 */
public class ToastShow {

    private final Context context;
    private Toast toast;

    public ToastShow(Context context) {
        this.context = context;
    }

    public void show(String text) {
        if (context == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
