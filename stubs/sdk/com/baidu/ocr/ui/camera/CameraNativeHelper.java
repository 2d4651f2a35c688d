// Stand-in for the Baidu OCR UI's CameraNativeHelper (not served by any registry). The local quality-control model
// is a native library that this stand-in does not have, so init reports error 10 (library not loaded), as the SDK
// does when its .so is missing; capture works without it.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        if (callback != null) {
            callback.onError(10, new UnsatisfiedLinkError("no native quality-control library"));
        }
    }

    public static void release() {
    }
}
