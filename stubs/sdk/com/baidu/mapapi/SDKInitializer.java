// Stand-in for the Baidu map SDK (not served by any registry): initialization only; there is no map engine here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isInitialized() {
        return sContext != null;
    }
}
