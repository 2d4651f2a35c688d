/*
 * Hosts a web page in a WebView under a toolbar. The title, share text and share image come from
 * intent extras, and the start page comes from the ruleUrl extra. initView sets up the toolbar,
 * the share button, the WebView settings and a download listener. That listener sends PDF files to
 * a bundled asset viewer page and all other files to the system DownloadManager. TheWebViewClient
 * records finished pages in loadHistoryUrls, and the toolbar back arrow pops that list, except
 * right after a PDF opens, when the pdfView flag makes it use WebView history instead. Sharing
 * goes through a bottom sheet, then a Glide bitmap load of the image, then WeixinShareManager.
 */
package com.galtenia.tapp.refactor.ui.insurance;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.LoadingDialog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.activity.BaseActivity;
import com.galtenia.tapp.toolutils.WeixinShareManager;
import com.galtenia.tapp.toolutils.IsWeChatInstalled;

import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import butterknife.BindView;

public class IYunbaoH5Activity extends BaseActivity {
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.iv_toolbar_delete)
    ImageView ivToolbarDelete;
    @BindView(R.id.tv_toolbar_right)
    TextView tvToolbarRight;
    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ll_line_add)
    LinearLayout llLineAdd;
    /**
     * Finished page URLs in load order, newest last. The toolbar back arrow reads the
     * second-to-last entry to decide where to go.
     */
    private List<String> loadHistoryUrls = new ArrayList<>();//已经加载过的 url 集合
    /**
     * Set when a PDF was routed to the asset viewer. The next toolbar back press clears it.
     */
    private boolean pdfView;
    /**
     * The start URL with the stored TjId appended, used as the link in WeChat shares.
     */
    private String shareUrl;
    DownloadCompleteReceiver receiver;
    /**
     * Title, description and image URL from the intent, reused by both the toolbar and the share
     * payload.
     */
    private String tittle, content, img;
    private LoadingDialog mLoadingDialog;

    @Override
    public int bindLayoutId() {
        return R.layout.activity_iyunbao_h5;
    }


    @Override
    public void initViews() {
        super.initViews();
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The dialog opens before the first load and closes in onPageFinished.
        showProgressDialog();
        tittle = getIntent().getStringExtra("tittle");
        content = getIntent().getStringExtra("content");
        img = getIntent().getStringExtra("img");
        setSupportActionBar(toolbar);
        tvToolbarTitle.setText(tittle);
        // Throws if setSupportActionBar left no action bar, so the toolbar must be set first.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After a PDF opens, back steps through WebView history to the page that offered
                // the download, and the URL list is left untouched.
                if (pdfView) {
                    if (webview.canGoBack()) {
                        webview.goBack();
                    }
                    pdfView = false;
                } else if (loadHistoryUrls.size() > 1) {
                    // With the history [A, B, C], url is B. Removing C and then B leaves [A], and
                    // loading B makes onPageFinished append it again, which gives [A, B].
                    String url = loadHistoryUrls.get(loadHistoryUrls.size() - 2);
                    loadHistoryUrls.remove(loadHistoryUrls.size() - 1);
                    if (loadHistoryUrls.size() > 0) {
                        loadHistoryUrls.remove(loadHistoryUrls.size() - 1);
                    }
                    webview.loadUrl(url);
                } else {
                    // With one entry or none there is no earlier page, so the activity closes.
                    finish();
                }
            }
        });
        ivToolbarDelete.setVisibility(View.VISIBLE);
        ivToolbarDelete.setImageDrawable(getResources().getDrawable(R.drawable.icon_share));
        ivToolbarDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog();
            }
        });
        webview.setWebViewClient(new TheWebViewClient());
        String url = getIntent().getStringExtra("ruleUrl");
        // Only a start URL that passes isLoadableUrl is loaded. A file URL outside the app's
        // assets is never passed to the WebView.
        if (isLoadableUrl(url)) {
            webview.loadUrl(url);
        }
        WebSettings webSetting = webview.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(true);
        webSetting.setAllowUniversalAccessFromFileURLs(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setUseWideViewPort(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);
        webview.requestFocus();
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // The file name is guessed from the URL, the Content-Disposition header and the
                // MIME type, so a PDF is detected even when the URL has no .pdf suffix.
                if (URLUtil.guessFileName(url, contentDisposition, mimeType).toLowerCase().endsWith(".pdf")) {
                    // The download URL is encoded and passed as the viewer's file parameter, so
                    // its own query string survives inside the asset URL.
                    webview.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(url));
                    pdfView = true;
                } else {
                    downloadBySystem(url, contentDisposition, mimeType);
                }
            }
        });

        // SPUtils.get falls back to an empty string, in which case shareUrl equals the raw
        // ruleUrl.
        String tjId = SPUtils.get("TjId", "");
        shareUrl = getIntent().getStringExtra("ruleUrl") + tjId;
    }

    private void showProgressDialog() {
        // Built lazily and kept, so repeated calls reuse one dialog and never stack several.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this).setMessage("加载中...").setCancelable(true).create();
        }
        // Skips showing while the activity is finishing or when the dialog is already visible.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 本地文件仅允许加载应用自带的 asset 页面
     */
    private static boolean isLoadableUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        Uri uri = Uri.parse(url.trim());
        if (!"file".equalsIgnoreCase(uri.getScheme())) {
            return true;
        }
        String path = uri.getPath();
        return path != null && path.startsWith("/android_asset/") && !path.contains("..");
    }

    /**
     * 按 scheme 跳转：非 http(s) 交给外部浏览器，否则在 WebView 中加载
     */
    public void doSchemeJump(String url, Map<String, String> extraHeaders) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // A URL with no scheme makes getScheme return null. The comparison then throws,
                // the catch below swallows it, and nothing opens.
                if (!scheme.equals("http") && !scheme.equals("https")) {
                    openBrowser(url);
                } else {
                    loadUrl(url, uri, extraHeaders);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载 URL，特殊处理
     */
    private void loadUrl(String url, Uri uri, Map<String, String> extraHeaders) {
        // Collects the query parameters so a "scheme" parameter can redirect to another app before
        // the WebView loads anything.
        Bundle intentData = parseExtras(uri);
        if (intentData != null) {
            String original = intentData.getString("scheme");
            if (original != null) {
                // An alipays value is URL-decoded and launched as an intent. If it cannot be
                // parsed or started, the whole URL goes to an external browser and this screen
                // closes.
                if (original.startsWith("alipays")) {
                    String intentUrl = URLDecoder.decode(original);
                    try {
                        open(intentUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        openBrowser(url);
                        finish();
                    }
                    return;
                }
            }
        }
        webview.loadUrl(url, extraHeaders);
    }

    /**
     * 解析 Uri 返回 Bundle
     */
    public static Bundle parseExtras(Uri uri) {
        // Stays null when the URI has no query parameters, which is why loadUrl checks for null. A
        // repeated name keeps only the first value returned by getQueryParameter.
        Bundle bundle = null;
        Set<String> names = uri.getQueryParameterNames();
        for (String name : names) {
            String value = uri.getQueryParameter(name);
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString(name, value);
        }
        return bundle;
    }

    /**
     * 外部浏览器打开
     */
    private void openBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void open(String intentUrl) throws URISyntaxException {
        // Parses an intent: URI into an Intent. Adding BROWSABLE and clearing the component makes
        // the system resolve the target by action and data, not by a class named in the URI.
        Intent intent = Intent.parseUri(intentUrl, Intent.URI_INTENT_SCHEME);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back in WebView history first and leaves the screen only
        // when there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        // The WebView is hidden and emptied before destroy, and the static callback is cleared
        // afterwards, all before super.onDestroy runs.
        if (webview != null) {
            webview.setVisibility(View.GONE);
            webview.removeAllViews();
            webview.destroy();
            releaseAllWebViewCallback();
        }
        super.onDestroy();
    }

    public void releaseAllWebViewCallback() {
        try {
            // Uses reflection to null a static field in android.webkit.BrowserFrame. If the class
            // or field is absent, the matching exception is ignored and nothing changes.
            Field sConfigCallback = Class.forName("android.webkit.BrowserFrame")
                    .getDeclaredField("sConfigCallback");
            if (sConfigCallback != null) {
                sConfigCallback.setAccessible(true);
                sConfigCallback.set(null, null);
            }
        } catch (NoSuchFieldException ignored) {
        } catch (ClassNotFoundException ignored) {
        } catch (IllegalAccessException ignored) {
        }
    }

    class TheWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // WeChat payment links are handed to the system as ACTION_VIEW and the WebView does
            // not load them. Other URLs fall through to the default handling.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            boolean h = false;
            // The check does not depend on the loop variable. An empty history never sets h, so
            // the first finished page is always recorded. After that, a URL is skipped if it is
            // already listed or contains ".pdf".
            for (String loadHistoryUrl : loadHistoryUrls) {
                if (loadHistoryUrls.contains(url) || url.contains(".pdf")) {
                    h = true;
                }
            }
            if (!h) {
                loadHistoryUrls.add(url);
            }
            hideProgressDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时由默认实现取消加载
            super.onReceivedSslError(view, handler, error);
        }
    }


    /**
     * Hands non-PDF downloads to DownloadManager. The transfer runs on Wi-Fi only and never on
     * metered networks, and it is hidden from the downloads UI but shows a notification.
     */
    private void downloadBySystem(String url, String contentDisposition, String mimeType) {
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        // 设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 不允许在计费流量下下载
        request.setAllowedOverMetered(false);
        // 该记录在下载管理界面不可见
        request.setVisibleInDownloadsUi(false);
        // 允许漫游时下载
        request.setAllowedOverRoaming(true);
        // 允许下载的网络类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // 设置下载文件保存的路径和文件名
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        // The file is saved in the public Downloads directory under the guessed name. Saving the
        // same name again leaves the naming to DownloadManager.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        final DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // 添加一个下载任务
        downloadManager.enqueue(request);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    }

    //分享到微信
    private void shareDialog() {
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_share_wx, null);
        view.findViewById(R.id.iv_share_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                isEmptyDrawable(1);
            }
        });
        view.findViewById(R.id.iv_share_wxhy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                isEmptyDrawable(0);
            }
        });
        view.findViewById(R.id.tv_diss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();
    }

    // --------------------------------------微信分享 --------------------------------------------
    private void isEmptyDrawable(final int type) {
        // Checks for WeChat first, so no bitmap is loaded when sharing cannot happen.
        if (!IsWeChatInstalled.isWeChatAppInstalled(this)) {
            showToast("您还没有安装微信，请先安装微信客户端");
            return;
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            //加载网络图片设置给分享图片
            Glide.with(this).asBitmap().load(img).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (resource != null) {
                        shareWeixin(type, resource, IYunbaoH5Activity.this);
                    } else {
                        showToast("分享内容找不到");
                    }
                }
            });
        }
    }

    /**
     * 微信分享
     */

    protected void shareWeixin(int type, Bitmap bitmap, Activity activity) {
        WeixinShareManager weixinShareManager = WeixinShareManager.getInstance(activity);
        // Both branches make the same call and differ only in the type they pass on: 0 for a
        // WeChat friend and 1 for the moments feed. Any other value shares nothing.
        switch (type) {
            case 0:
                //分享到微信好友
                weixinShareManager.shareByWeixin(Objects.requireNonNull(weixinShareManager)
                        .new ShareContentWebpage(tittle, content, shareUrl, bitmap), type);
                break;
            case 1:
                //分享到微信朋友圈
                weixinShareManager.shareByWeixin(Objects.requireNonNull(weixinShareManager)
                        .new ShareContentWebpage(tittle, content, shareUrl, bitmap), type);
                break;
        }
    }


    /**
     * On a completed download, it looks up the file's URI and MIME type and asks the system to
     * open it.
     */
    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // A missing id yields -1, and the lookups below then return nothing usable.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                String type = downloadManager.getMimeTypeForDownloadedFile(downloadId);
                if (TextUtils.isEmpty(type)) {
                    type = "*/*";
                }
                Uri uri = downloadManager.getUriForDownloadedFile(downloadId);
                if (uri != null) {
                    Intent handlerIntent = new Intent(Intent.ACTION_VIEW);
                    handlerIntent.setDataAndType(uri, type);
                    // Starting the viewer fails when no app handles the type, and that failure is
                    // swallowed so the broadcast ends quietly.
                    try {
                        context.startActivity(handlerIntent);
                    } catch (Exception e) {

                    }

                }
            }

        }
    }

}
