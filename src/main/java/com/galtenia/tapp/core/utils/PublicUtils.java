package com.galtenia.tapp.core.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * Small screen helpers shared by the driver screens.
 */
public class PublicUtils {

    /**
     * Path of the head photo taken during the authentication, cleared when that screen closes.
     */
    public static String headpath;

    /**
     * Dims (alpha below 1) or restores (1) the window behind a popup.
     */
    public static void setBackgroundAlpha(float alpha, Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
