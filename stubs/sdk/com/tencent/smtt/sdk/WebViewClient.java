// Stand-in for the Tencent X5 (TBS) SDK's WebViewClient (com.tencent.smtt.sdk), which no registry
// serves: the page callbacks the app overrides, called with the X5 WebView by WebView's bridge to the
// platform client. Returning false from shouldOverrideUrlLoading lets the view load the url itself.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }
}
