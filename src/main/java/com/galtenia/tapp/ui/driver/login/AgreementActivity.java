/*
 * Shows an agreement or rule page in a WebView and chooses the title and the URL source from the
 * tag string in the launching intent. For three tags the URL is fetched from the server's protocol
 * response and loaded as a plain page. For four others the URL comes from the intent, and after
 * each page finishes loading it is also passed into the page's own setUpdateData JavaScript
 * function. Both paths write the url field, and the back key or the toolbar arrow closes the
 * activity.
 */
package com.galtenia.tapp.ui.driver.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.galtenia.tapp.App;
import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.widget.MyToolBar;

public class AgreementActivity extends BaseActivity {
    /**
     * AGREEMNET_TAG and AGREEMNET_URL are intent extra keys; the other constants are tag values
     * compared against the extra.
     */
    public static final String AGREEMENT_CLSQXY = "agreement_clsq";
    public static final String AGREEMNET_TAG = "agreement_tag";
    public static final String AGREEMNET_URL = "agreement_url";
    public static final String AGREEMNET_ZCXY = "agreement_zcxy";
    public static final String AGREEMNET_ZC = "zhuce";
    public static final String AGREEMNET_YS = "yinsi";
    public static final String AGREEMNET_JY = "jiaoyi";
    public static final String AGREEMNET_CLZL = "agreement_clzl";
    public static final String INSURANCE_PROMOTE_URL = "bx_url";
    String tags;
    @BindView(R.id.wv_agreement)
    WebView wbAgreement;
    @BindView(R.id.toolBar)
    MyToolBar toolBar;
    String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView(Bundle bundle) {
        toolBar.setNavigationOnClickListener(v->{
            finish();
        });
        // The tag decides every branch below. A tag matching none of them leaves the title
        // unchanged and loads nothing.
        tags = getIntent().getStringExtra(AGREEMNET_TAG);
        if (tags.equals(AGREEMNET_ZC)) {
            toolBar.setTitleText("用户注册协议");
            getUrl();
        } else if (tags.equals(AGREEMNET_YS)) {
            toolBar.setTitleText("隐私政策");
            getUrl();
        } else if (tags.equals(AGREEMNET_JY)) {
            toolBar.setTitleText("牛运信息费交易协议");
            getUrl();
        }

        // This chain is separate from the one above, but all seven tag values differ, so at most
        // one branch runs. AGREEMNET_ZCXY shows the same title as AGREEMNET_ZC but takes its URL
        // from the intent instead of the server.
        if (tags.equals(AGREEMNET_CLZL)){
            toolBar.setTitleText("车辆租赁协议");
            url=getIntent().getStringExtra(AGREEMNET_URL);
            // A missing or empty URL extra leaves the page blank, with only the title set.
            if (url!=null&&!TextUtils.isEmpty(url)){
                getUrl(url);
            }
        } else if (tags.equals(INSURANCE_PROMOTE_URL)){
            toolBar.setTitleText("规则说明");
            url=getIntent().getStringExtra(AGREEMNET_URL);
            if (url!=null&&!TextUtils.isEmpty(url)){
                getUrl(url);
            }
        } else if (tags.equals(AGREEMNET_ZCXY)){
            toolBar.setTitleText("用户注册协议");
            url=getIntent().getStringExtra(AGREEMNET_URL);
            if (url!=null&&!TextUtils.isEmpty(url)) {
                getUrl(url);
            }
        }
        if (AGREEMENT_CLSQXY.equals(tags)){
            toolBar.setTitleText("车辆授权协议");
            url=getIntent().getStringExtra(AGREEMNET_URL);
            if (url!=null&&!TextUtils.isEmpty(url)){
                getUrl(url);
            }
        }
    }




    private void getUrl(String url) {
        // 转义后再拼进JavaScript字符串
        String jsArg = url.replace("\\", "\\\\").replace("\"", "\\\"");
        // Runs once the page has loaded, after the settings below have enabled JavaScript.
        wbAgreement.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                // onPageFinished fires for every page this WebView finishes, including pages
                // reached by links, so setUpdateData is called again each time with the same
                // original URL.
                view.loadUrl("JavaScript:setUpdateData(\"" + jsArg +"\")");
            }
        });
        WebSettings webSettings = wbAgreement.getSettings();
        webSettings.setJavaScriptEnabled(true); //设置JavaScript是否可用
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许通过JavaScript来打开新窗口
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true); //和setUseWideViewPort(true)一起,解决webview加载图片自适应问题
        webSettings.setDisplayZoomControls(false);//不显示webview缩放按钮
        webSettings.setSupportZoom(true); //设置WebView是否支持缩放

        webSettings.setUseWideViewPort(true);
        // This path lays pages out in a single column, while the server-fetched path below uses
        // NARROW_COLUMNS and smaller text.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wbAgreement.loadUrl(url);

    }

    /**
     * Shows a loading dialog and requests the protocol links. On success it picks the JSON member
     * that matches the current tag: register, privacy or agreement. Each callback closes the
     * dialog before doing anything else.
     */
    private void getUrl() {
        showLoadingDialog("");
        NyManage.getInstance(this).getnyprotocol(new JsonCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                dismissLoadingDialog();
                if (tags.equals(AGREEMNET_ZC)) {
                    url = jsonObject.get("register").getAsString();
                } else if (tags.equals(AGREEMNET_YS)) {
                    url = jsonObject.get("privacy").getAsString();
                } else if (tags.equals(AGREEMNET_JY)) {
                    url = jsonObject.get("agreement").getAsString();
                }
                WebSettings webSettings = wbAgreement.getSettings();
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
                webSettings.setLoadWithOverviewMode(true); //和setUseWideViewPort(true)一起,解决webview加载图片自适应问题
                webSettings.setDisplayZoomControls(false);//不显示webview缩放按钮
                webSettings.setSupportZoom(true); //设置WebView是否支持缩放
                webSettings.setTextSize(WebSettings.TextSize.SMALLER);//设置文字变小
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

                // Loading the link in the same view and returning true keeps navigation inside
                // this WebView instead of handing the link to another app.
                wbAgreement.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                wbAgreement.loadUrl(url);
            }

            @Override
            public void onFailure(String error) {
                dismissLoadingDialog();
                // Concatenating with an empty string turns a null error into the text "null"
                // rather than passing null to the toast.
                ToastUtils.showLongToastCenter(App.getInstance(), error+"");
            }

            @Override
            public void OnNullData(int code, String error) {
                dismissLoadingDialog();
                ToastUtils.showLongToastCenter(App.getInstance(), error+"");
            }
        });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the activity at once, so pages visited inside the WebView are not
        // stepped back through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//返回键
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
