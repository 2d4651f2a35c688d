/*
 * Converts between dp and px using the system display density, adding 0.5 before the cast
 * truncates so the result rounds. For example, 3 dp at density 1.5 gives 4.5 + 0.5, which is 5.
 */
package com.galtenia.tapp.ui.driver.utils;

import android.content.res.Resources;

/**
 * dp 与 px 换算
 */
public class DpUtil {

    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
