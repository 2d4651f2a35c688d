/*
 * Detects the app by its package name; the lookup throws NameNotFoundException when the package is
 * absent, and that becomes false.
 */
package com.galtenia.tapp.toolutils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 是否安装了微信
 */
public class IsWeChatInstalled {

    public static boolean isWeChatAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
