/*
 * A lazily created shared holder that starts the X5 web engine setup and, when that setup
 * finishes, records whether the X5 core is in use. It also switches an activity's window to a
 * translucent pixel format for screens that show X5 pages.
 */
package com.galtenia.tapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/**
 * X5 (TBS) 网页内核的初始化，以及使用 X5 网页的界面的窗口设置。
 */
public class APIWebviewTBS {

    private static APIWebviewTBS sAPIWebview;

    private boolean isX5Core;

    public static APIWebviewTBS getAPIWebview() {
        if (sAPIWebview == null) {
            sAPIWebview = new APIWebviewTBS();
        }
        return sAPIWebview;
    }

    public void initTbs(Context context) {
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean x5Core) {
                // Written from the engine's callback; before the callback arrives, or if it never
                // does, isX5Core reads false.
                isX5Core = x5Core;
                Log.d("APIWebviewTBS", "x5 core: " + x5Core);
            }
        });
    }

    public void initTBSActivity(Activity activity) {
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    public boolean isX5Core() {
        return isX5Core;
    }
}
