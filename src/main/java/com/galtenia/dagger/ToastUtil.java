/*
 * Shows a short toast with the given text, using the Context passed in at construction, which
 * AppModule supplies.
 */
package com.galtenia.dagger;

import android.content.Context;
import android.widget.Toast;

/**
 * 由 AppModule 提供的提示工具
 */
public class ToastUtil {

    private final Context context;

    public ToastUtil(Context context) {
        this.context = context;
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
