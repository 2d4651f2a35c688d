// Stand-in for the Tencent X5 (TBS) SDK's WebChromeClient (com.tencent.smtt.sdk), which no registry
// serves: the progress and title callbacks the app overrides.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
