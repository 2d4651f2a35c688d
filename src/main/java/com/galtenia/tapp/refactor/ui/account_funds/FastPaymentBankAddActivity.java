/*
 * Hosts a web page whose URL arrives as an intent extra and closes itself when the page calls back
 * into Java. start stores the URL under KEY_URL, initViews finds the WebView, and initValue loads
 * and configures it. Page scripts reach this activity as the object android, and either
 * page_closed overload posts a MessageEvent tagged with this class name on EventBus and then
 * finishes. onDestroy clears and destroys the WebView before the base class tears down.
 */
package com.galtenia.tapp.refactor.ui.account_funds;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseActivity;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.util.helper.SafeWebChromeClient;
import com.galtenia.tapp.refactor.util.helper.SafeWebViewClient;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>文件描述：快捷支付绑定银行卡界面</p>
 */

public class FastPaymentBankAddActivity extends BaseActivity {
    private WebView mWebView;
    public static final String KEY_URL = "key_url";

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, FastPaymentBankAddActivity.class);
        intent.putExtra(KEY_URL, url);
        activity.startActivity(intent);
    }

    @Override
    public void initViews() {
        super.initViews();
        mWebView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    @Override
    public void initValue() {
        super.initValue();
        // Needs mWebView, which initViews assigns.
        initWebView();
    }

    private String getUrl() {
        // Gives an empty string only when there is no intent; a missing extra yields null.
        return getIntent() != null ? getIntent().getStringExtra(KEY_URL) : "";
    }


    private void initWebView() {
        mWebView.loadUrl(getUrl());
        mWebView.setWebViewClient(new SafeWebViewClient());
        mWebView.setWebChromeClient(new SafeWebChromeClient());
        // Only methods marked @JavascriptInterface, here the two page_closed overloads, can be
        // called from the page through this object.
        mWebView.addJavascriptInterface(FastPaymentBankAddActivity.this, "android");
        WebSettings webSettings = mWebView.getSettings();
        // Without settings, the page stays loaded with default behaviour and none of the options
        // below is applied.
        if (webSettings == null) {
            return;
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 bytes, an 8 MiB app cache kept in the app's cache directory.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setUserAgentString("");
        webSettings.setLoadsImagesAutomatically(true);
        // Loading local files stays allowed, but pages loaded from file URLs may not read other
        // files or other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Loading stops and stored data is cleared first; destroy comes last because the
            // WebView cannot be used after it.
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

    @JavascriptInterface
    public void page_closed() {
        finishThis();
    }

    /**
     * The argument is ignored; both overloads exist so the page may call page_closed with or
     * without one.
     */
    @JavascriptInterface
    public void page_closed(String parameters) {
        finishThis();
    }

    /**
     * 快捷支付&&快捷充值--》绑定银行卡--》关闭当前页面
     */
    private void finishThis() {
        EventBus.getDefault().post(MessageEvent.newInstance(FastPaymentBankAddActivity.class.getName()));
        finish();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_fast_payment_bank_add;
    }
}
