/*
 * Wrappers over android.util.Log that write only while isDebug is true; String.valueOf logs a null
 * msg as the text "null".
 */
package com.galtenia.tapp.common;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUl {

    /**
     * Public and mutable, so any code can silence all three methods at runtime.
     */
    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, String.valueOf(msg));
    }
}
