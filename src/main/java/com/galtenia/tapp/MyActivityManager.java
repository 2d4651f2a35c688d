/*
 * Process-wide singleton holding a weak reference to one Activity, so the stored screen can still
 * be garbage-collected. getCurrentActivity returns null before any set, or once that Activity has
 * been collected.
 */
package com.galtenia.tapp;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录最近一次 onResume 的界面。
 */
public class MyActivityManager {

    private static final MyActivityManager sInstance = new MyActivityManager();

    private WeakReference<Activity> sCurrentActivityWeakRef;

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return sInstance;
    }

    public Activity getCurrentActivity() {
        return sCurrentActivityWeakRef == null ? null : sCurrentActivityWeakRef.get();
    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }
}
