/*
 * Shows a web page, given by URL and an optional title, in a WebView, with a progress bar while
 * loading and a full-screen container for HTML5 video. The static loadUrl methods put the URL and
 * title into the intent. initViews finds the views, initEvents configures the WebView and its
 * clients, and initValue reads the extras and loads the page, so initValue needs the fields set by
 * initViews. After each page finishes, a script gives every img an onclick that calls back into
 * Java to open an image preview.
 */
package com.galtenia.tapp.refactor.util.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.ninegrid.ImageInfo;
import com.galtenia.tapp.core.utils.ninegrid.preview.ImagePreviewActivity;
import com.galtenia.tapp.refactor.base.activity.BaseHeadActivity;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.util.helper.SafeWebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 网页：打开传入的地址，标题为传入的标题（为空时用网页标题），返回键先在网页内后退
 */
public class WebViewActivity extends BaseHeadActivity implements IWebPageView {

    /**
     * Intent extra keys, read back in initValue.
     */
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private FrameLayout mVideoFullView;
    /**
     * Set while a video is full screen, and handed back and cleared when back is pressed so the
     * WebView can leave full-screen mode.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Kept so that onReceivedTitle knows whether the page may replace the header title.
     */
    private String mTitle;

    public static void loadUrl(Activity activity, String url) {
        // A null title leaves the header empty until the page reports its own title.
        loadUrl(activity, url, null);
    }

    public static void loadUrl(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        activity.startActivity(intent);
    }

    public static void loadUrl(Activity activity, UrlBean bean) {
        if (bean == null) {
            // A null bean starts nothing; otherwise the bean's name becomes the title.
            return;
        }
        loadUrl(activity, bean.getUrl(), bean.getName());
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        mWebView = (WebView) findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mVideoFullView = (FrameLayout) findViewById(R.id.video_full_view);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initEvents() {
        super.initEvents();
        WebSettings settings = mWebView.getSettings();
        // JavaScript is needed both by the injected image-click script and by the Java bridge.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Exposes ImageClickInterface to page scripts as window.imagelistener; the name must match
        // the one used in the script in addImageClickListener.
        mWebView.addJavascriptInterface(new ImageClickInterface(), "imagelistener");
        mWebView.setWebViewClient(new SafeWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hindProgressBar();
                showWebView();
                // The click script is injected again after every load because each new page has
                // fresh img elements.
                addImageClickListener();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                startProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title fills the header only when the intent brought no title.
                if (TextUtils.isEmpty(mTitle)) {
                    setHeadTitle(title);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The callback is kept so that onBackPressed can tell the WebView the custom view
                // was dismissed.
                mCustomViewCallback = callback;
                fullViewAddView(view);
                showVideoFullView();
            }

            @Override
            public void onHideCustomView() {
                hindVideoFullView();
            }
        });
    }

    @Override
    public void initValue() {
        super.initValue();
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        setHeadTitle(mTitle);
        String url = getIntent().getStringExtra(KEY_URL);
        // An empty or missing URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (mVideoFullView.getVisibility() == View.VISIBLE) {
            // While video is full screen, back only leaves it: the WebView is told first, then the
            // container is emptied and the page shown again.
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                mCustomViewCallback = null;
            }
            hindVideoFullView();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void hindWebView() {
        mWebView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWebView() {
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void startProgress(int progress) {
        // The bar shows while progress is below 100, so 40 shows it at 40 and 100 hides it.
        mProgressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
        mProgressBar.setProgress(progress);
    }

    @Override
    public void hindProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void hindVideoFullView() {
        // Removing the views drops the video view that was handed over in onShowCustomView.
        mVideoFullView.removeAllViews();
        mVideoFullView.setVisibility(View.GONE);
        showWebView();
    }

    @Override
    public void showVideoFullView() {
        mVideoFullView.setVisibility(View.VISIBLE);
        hindWebView();
    }

    /**
     * 网页中的图片点击后打开图片预览
     */
    @Override
    public void addImageClickListener() {
        // Runs a script in the loaded page that sets onclick on each img present at that moment;
        // images the page adds later get no handler. The handler passes the image's src to
        // openImage.
        mWebView.loadUrl("javascript:(function(){var objs=document.getElementsByTagName('img');"
                + "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window.imagelistener.openImage(this.src);};}})()");
    }

    @Override
    public void fullViewAddView(View view) {
        // The video view fills the whole container.
        mVideoFullView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initViews has assigned the view, and loading is
        // stopped before destroy.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Methods marked JavascriptInterface are callable from page JavaScript and run on a WebView
     * background thread, not on the main thread.
     */
    private class ImageClickInterface {
        @JavascriptInterface
        public void openImage(String src) {
            // Builds a one-item list with the clicked URL as the large image and opens the preview
            // at index 0.
            List<ImageInfo> list = new ArrayList<>();
            ImageInfo info = new ImageInfo();
            info.bigImageUrl = src;
            list.add(info);
            Intent intent = new Intent(WebViewActivity.this, ImagePreviewActivity.class);
            // The cast works because ArrayList is Serializable, and the preview reads the list
            // back under IMAGE_INFO.
            intent.putExtra(ImagePreviewActivity.IMAGE_INFO, (Serializable) list);
            intent.putExtra(ImagePreviewActivity.CURRENT_ITEM, 0);
            startActivity(intent);
        }
    }
}
