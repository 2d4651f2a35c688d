/*
 * Keeps http and https links inside the current WebView and leaves every other scheme to the
 * default handling.
 */
package com.galtenia.tapp.refactor.util.helper;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在当前 WebView 中打开网页链接
 */
public class SafeWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            view.loadUrl(url);
            // true tells the WebView that this client handled the load, after loadUrl has started
            // it in the same view.
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
