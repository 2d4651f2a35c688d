/*
 * Shows toasts through one shared Toast: each new message cancels the one on screen, so rapid
 * calls replace each other instead of queueing.
 */
package com.galtenia.tapp.toolutils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtils {

    /**
     * The last toast shown, kept so the next call can cancel it.
     */
    private static Toast sToast;

    private static void show(Context context, String msg, int duration, boolean center) {
        if (context == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // Built on the application context where there is one, so the static field does not hold
        // the passed context; a null context shows nothing.
        sToast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, msg, duration);
        if (center) {
            sToast.setGravity(Gravity.CENTER, 0, 0);
        }
        sToast.show();
    }

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void showShortToastCenter(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, true);
    }

    public static void showLongToastCenter(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG, true);
    }
}
