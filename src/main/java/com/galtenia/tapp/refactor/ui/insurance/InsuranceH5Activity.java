/*
 * Shows the web page whose address arrives in the ruleUrl intent extra, with that page's title in
 * the toolbar. initViews wires the toolbar, and initValue configures the WebView and loads the
 * URL. The toolbar arrow and the back key both step back through the WebView history before
 * leaving the activity.
 */
package com.galtenia.tapp.refactor.ui.insurance;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseActivity;

/**
 * 保险 H5 页面：打开传入的 ruleUrl（投保须知、投保页、平台服务页），页内链接在本页打开
 */
public class InsuranceH5Activity extends BaseActivity {
    private TextView tvToolbarTitle;
    private WebView webview;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_iyunbao_h5;
    }

    @Override
    public void initViews() {
        super.initViews();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        webview = (WebView) findViewById(R.id.webview);
        // The delete icon in the shared toolbar layout has no use on this page, so it is hidden.
        findViewById(R.id.iv_toolbar_delete).setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        // The action bar's own title is turned off because tvToolbarTitle shows the page title
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back first walks the page history; only when no history is left does the arrow
                // close the activity.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        WebSettings webSetting = webview.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // JavaScript and DOM storage are on so the pages can run their scripts. Wide viewport
        // together with overview mode fits wide pages to the screen width.
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link opens in this same WebView instead of being handed to another app.
                // Returning true marks the URL as handled here.
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The toolbar title follows the title of each page that loads.
                tvToolbarTitle.setText(title);
            }
        });
        String url = getIntent().getStringExtra("ruleUrl");
        // A missing or empty extra leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            // Returning true consumes the key, so the activity stays open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the activity is torn down.
        webview.destroy();
        super.onDestroy();
    }
}
