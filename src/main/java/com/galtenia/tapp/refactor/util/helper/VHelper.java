/*
 * Wraps findViewById for an Activity, a Dialog or a View. The view type V is inferred from the
 * caller's target, so a wrong type fails at the caller with ClassCastException.
 */
package com.galtenia.tapp.refactor.util.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * 快速查找控件工具
 * <p>
 * 带泛型: 用后不用再强转
 *
 */
public class VHelper {

    private VHelper() {
        throw new Error("Do not need instantiate!");
    }

    public static <V extends View> V findV(Activity activity, int viewId) {
        return activity.findViewById(viewId);
    }

    public static <V extends View> V findV(Dialog dialog, int viewId) {
        return dialog.findViewById(viewId);
    }

    public static <V extends View> V findV(View view, int viewId) {
        return view.findViewById(viewId);
    }

}
