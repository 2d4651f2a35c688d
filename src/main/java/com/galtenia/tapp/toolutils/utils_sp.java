/*
 * Adds nothing to SPUtils; its only constructor is private, so other classes cannot create it.
 */
package com.galtenia.tapp.toolutils;

import android.content.Context;

import com.galtenia.tapp.core.widget.SPUtils;

/**
 * SharedPreferences 存取，与 SPUtils 共用同一文件
 */
public class utils_sp extends SPUtils {

    private utils_sp(Context context) {
        super(context);
    }
}
