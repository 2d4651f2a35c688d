/*
 * Finds the process's Application without a Context by calling ActivityThread.currentApplication
 * through reflection, then keeps it in a static field so later calls skip reflection. A failed
 * call throws IllegalStateException; a null result is not cached, so the next call tries again.
 */
package com.galtenia.tapp.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * core 包取应用实例与全局 Context 的入口：进程当前的 Application（即 App）
 */
public class CoreApp {

    private static Application sApplication;

    @SuppressLint("PrivateApi")
    public static Application getInstance() {
        if (sApplication == null) {
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("no application yet", e);
            }
        }
        return sApplication;
    }

    public static Context getAppContext() {
        return getInstance().getApplicationContext();
    }
}
