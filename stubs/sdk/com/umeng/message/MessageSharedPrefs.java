// Stand-in for the Umeng push SDK (not served by any registry): the device token store. No push server ever
// registered this device, so there is no token.
package com.umeng.message;

import android.content.Context;

public class MessageSharedPrefs {
    private static MessageSharedPrefs sInstance;
    private String deviceToken = "";

    public static synchronized MessageSharedPrefs getInstance(Context context) {
        if (sInstance == null) sInstance = new MessageSharedPrefs();
        return sInstance;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
