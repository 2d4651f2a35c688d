/*
 * Hosts a web page in a bridge-enabled web view whose start URL arrives as the "key_url" extra.
 * initViews finds the views and initEvents ties a progress bar to page loading. initValue applies
 * the settings, registers a native object for scripts, routes downloads to an external viewer and
 * loads the start URL. Links on the start page's host stay in this view, while all others are sent
 * to another app. Back walks the page history before leaving, and onDestroy detaches and destroys
 * the view.
 */
package com.galtenia.tapp.refactor.ui.h5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseActivity;
import com.galtenia.tapp.refactor.widget.dsbridge.DWebView;
import com.galtenia.tapp.refactor.widget.dsbridge.Native2JsApi;
import com.galtenia.tapp.refactor.widget.dsbridge.OnReturnValue;

/**
 * 进行公司h5逻辑
 */

public class H5Activity extends BaseActivity {
    private DWebView mWebView = null;
    private ProgressBar mProgressBar = null;

    /**
     * 开始URL
     */
    public static void start(Activity from, String url) {
        Intent intent = new Intent(from, H5Activity.class);
        intent.putExtra("key_url", url);
        from.startActivity(intent);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public void initViews() {
        super.initViews();
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mWebView = (DWebView) findViewById(R.id.web_view);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // At 100 the bar is hidden; any lower value shows it and sets that value, so each
                // new page load makes it reappear.
                if (progress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(progress);
                }
                super.onProgressChanged(webView, progress);
            }
        });
    }


    @Override
    public void initValue() {
        super.initValue();

        // Settings are applied before the first load, including the client that keeps same-host
        // links in place.
        initWebViewSettings();

        mWebView.addJavascriptObject(new Native2JsApi(this), null);
        // Downloads are not fetched here; the URL goes to whatever app handles ACTION_VIEW for it.
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        });
        mWebView.loadUrl(getIntentUrl());
    }

    private void initWebViewSettings() {
        // 同域页面直接显示在当前Webview,其他页面用系统浏览器打开
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                // The host comparison ignores case, so a link to the same host in different case
                // stays here. A URL with no host, or with any other host, goes to an external app,
                // and a missing handler is silently skipped.
                if (host != null && host.equalsIgnoreCase(Uri.parse(getIntentUrl()).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                // Returning true in every branch means the web view never navigates on its own;
                // same-host pages load only through the explicit loadUrl above.
                return true;
            }

        });

        WebSettings webSettings = mWebView.getSettings();
        String ua = webSettings.getUserAgentString();
        // Marks requests from this app by inserting a prefix before the "Android" token of the
        // default user agent.
        webSettings.setUserAgentString(ua.replace("Android", "TelbetraApp Android"));
        // 使能JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 整体缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // 支持多窗口
        webSettings.setSupportMultipleWindows(true);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        // 启用应用缓存
        webSettings.setAppCacheEnabled(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 设置是否应该启用地理位置
        webSettings.setGeolocationEnabled(true);
        // 设置最大缓存容量
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps through the page history; only when no history is left does the
            // activity handle it normally.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.clearCache(true);
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    private String getIntentUrl() {
        if (getIntent().hasExtra("key_url")) {
            return getIntent().getStringExtra("key_url");
        }
        return "";
    }

    /**
     * Calls a named script handler with a one-element argument array and delivers its result to
     * retValue.
     */
    private <T> void js2Native(String funcName, String args, OnReturnValue<T> retValue) {
        mWebView.callHandler(funcName, new Object[]{args}, retValue);
    }

}
