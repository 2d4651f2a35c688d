// Stand-in for the Tencent X5 (TBS) SDK (not served by any registry), initialization only: there is no X5 core on
// this machine, so the environment reports the core finished and the X5 view as not loaded (the system WebView is
// used).
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    private static boolean sX5Loaded;

    public static void initX5Environment(Context context, PreInitCallback callback) {
        sX5Loaded = false;
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(sX5Loaded);
        }
    }

    public static boolean isTbsCoreInited() {
        return sX5Loaded;
    }
}
