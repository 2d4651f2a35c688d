/*
 * Shows toast messages through the application context from CoreApp. The show methods reuse one
 * shared Toast and change its text with setText, so a new message replaces the one on screen
 * instead of queueing behind it. showL makes a new long toast on each call, and cancel does not
 * reach it. All methods are synchronized on the class, which guards the shared field.
 */
package com.galtenia.tapp.refactor.util.helper;

import android.widget.Toast;

import com.galtenia.tapp.core.CoreApp;

/**
 * Toast统一管理类
 *
 */
public final class ToastHelper {

    private ToastHelper() {
        throw new Error("Do not need instantiate!");
    }

    private static Toast mToast;

    public static synchronized void show(String text) {
        if (mToast == null)
            mToast = Toast.makeText(CoreApp.getInstance().getApplicationContext(),
                    text, Toast.LENGTH_SHORT);
        else
            mToast.setText(text);

        mToast.show();
    }

    public static synchronized void show(int resId) {
        show(CoreApp.getInstance().getApplicationContext().getString(resId));
    }

    public static synchronized void showL(String text) {
        Toast.makeText(CoreApp.getInstance().getApplicationContext(),
                text, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示Toast
     * @param gravity 显示位置
     * @param text 文本
     */
    public static synchronized void show(int gravity, String text) {
        if (mToast == null)
            mToast = Toast.makeText(CoreApp.getInstance().getApplicationContext(),
                    text, Toast.LENGTH_SHORT);
        else
            mToast.setText(text);
        // The gravity stays on the shared toast, so later calls to show(String) also appear at
        // this position.
        mToast.setGravity(gravity, 0, 0);
        mToast.show();
    }

    /**
     * 显示Toast
     * @param gravity 显示位置
     * @param resId 文本资源
     */
    public static synchronized void show(int gravity, int resId) {
        show(gravity, CoreApp.getInstance().getApplicationContext().getString(resId));
    }


    public static synchronized void cancel() {
        if (null != mToast) {
            mToast.cancel();
            // Clearing the field makes the next show call create a new toast.
            mToast = null;
        }
    }

}
