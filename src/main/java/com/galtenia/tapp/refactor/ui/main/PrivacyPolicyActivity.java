/*
 * Shows the privacy policy in a WebView under a header titled "隐私政策", with the URL supplied by
 * PrivacyPolicyPresenter. initValue configures the WebView and then asks the presenter for the
 * URL. The presenter answers through privacyPolicyUrl2View, which loads the URL into the WebView.
 * onDestroy tears the WebView down before calling the base class.
 */
package com.galtenia.tapp.refactor.ui.main;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.network.mvp.contract.IPrivacyPolicy;
import com.galtenia.tapp.refactor.network.mvp.presenter.PrivacyPolicyPresenter;
import com.galtenia.tapp.refactor.util.helper.SafeWebChromeClient;
import com.galtenia.tapp.refactor.util.helper.SafeWebViewClient;

/**
 * 隐私政策
 */
public class PrivacyPolicyActivity extends BaseMvpActivity<IPrivacyPolicy.IPresenter> implements IPrivacyPolicy.IView {

    /**
     * Assigned in initViews. privacyPolicyUrl2View and onDestroy both use it.
     */
    private WebView mWebView = null;

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    protected IPrivacyPolicy.IPresenter createPresenter() {
        // The presenter receives this activity as its view, so its result comes back through
        // privacyPolicyUrl2View.
        return new PrivacyPolicyPresenter(this);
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
        setHeadTitle("隐私政策");
        initWebView();
        // The URL arrives later. initWebView runs first so the clients and settings are already in
        // place when the URL loads.
        mPresenter.getPrivacyPolicyUrl();
    }

    @Override
    public void privacyPolicyUrl2View(String url) {
        // Loads whatever URL the presenter supplies. It relies on initViews having set mWebView
        // beforehand.
        mWebView.loadUrl(url);
    }

    private void initWebView() {
        mWebView.setWebViewClient(new SafeWebViewClient());
        mWebView.setWebChromeClient(new SafeWebChromeClient());
        WebSettings webSettings = mWebView.getSettings();
        // With no settings object, only the two clients are applied.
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
        // Pages loaded from file URLs may not read other files or reach other origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and history, SSL choices and cache cleared first, then the page is
        // blanked and children removed. destroy comes last because the WebView is unusable after
        // it.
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
