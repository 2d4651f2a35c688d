/*
 * Shows the service agreement page inside a WebView, under a header titled "服务协议". initViews finds
 * the WebView, and initValue then configures it and loads a fixed page. onDestroy tears the
 * WebView down before the base class finishes destroying the activity.
 */
package com.galtenia.tapp.refactor.ui.main;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseHeadActivity;
import com.galtenia.tapp.refactor.util.helper.SafeWebChromeClient;
import com.galtenia.tapp.refactor.util.helper.SafeWebViewClient;

/**
 * 服务协议
 */
public class AgreementActivity extends BaseHeadActivity {

    /**
     * Assigned in initViews; initValue and onDestroy depend on that assignment.
     */
    private WebView mWebView = null;

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void initViews() {
        super.initViews();
        mWebView = findViewById(R.id.web_view);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("服务协议");
        // The WebView must be configured before loadUrl, so the clients and settings apply to the
        // first load.
        initWebView();
        mWebView.loadUrl("http://www.app-site.example/agreement.html");
    }

    private void initWebView() {
        mWebView.setWebViewClient(new SafeWebViewClient());
        mWebView.setWebChromeClient(new SafeWebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        // If no settings object is available, the clients stay installed but the page loads with
        // default settings.
        if (webSettings == null) {
            return;
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        String cacheDirPath = getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        // File-URL pages may not read other files or reach other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and state cleared first, then about:blank is loaded and child views
        // removed. destroy runs last because the WebView must not be used after it.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.clearMatches();
            mWebView.clearHistory();
            mWebView.clearSslPreferences();
            mWebView.clearCache(true);
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
