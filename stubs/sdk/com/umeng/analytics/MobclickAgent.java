// Stand-in for the Umeng analytics SDK (not served by any registry). Analytics: nothing is sent anywhere; the
// signed-in account and the resumed page are only held in memory.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private static String sProfile;
    private static Context sResumed;

    public static void onResume(Context context) {
        sResumed = context;
    }

    public static void onPause(Context context) {
        if (sResumed == context) sResumed = null;
    }

    public static void onProfileSignIn(String id) {
        sProfile = id;
    }

    public static void onProfileSignOff() {
        sProfile = null;
    }
}
