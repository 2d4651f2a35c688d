/*
 * Shows a rules page and a binding form. The WebView loads the URL passed in the "ruleUrl" extra,
 * and the "bindtype" extra decides whether tvBindtype, which opens HaveBeenBoundActivity, is
 * visible. The button and tvBindtype reach onClick through FortuneActivity_ViewBinding, and the
 * button submits the trimmed input through NyManage.bind.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtenia.tapp.BaseActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.network.JsonCallback;
import com.galtenia.tapp.network.NyManage;
import com.galtenia.tapp.toolutils.ToastUtils;

import java.util.Objects;

/**
 * 一起发财
 */
public class FortuneActivity extends BaseActivity {

    TextView toolbarTitle;
    Toolbar toolbar;
    EditText count;
    Button binding;
    TextView tvBindtype;
    WebView webview;
    private String bindtype;




    @Override
    public int getLayoutId() {
        return R.layout.activity_fortune;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // This activity binds in initView, while DriverSearchActivity binds in onCreate.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // requireNonNull throws if no action bar was set. The later getSupportActionBar calls rely
        // on that check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbarTitle.setText("一起发财");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
        bindtype = getIntent().getStringExtra("bindtype");
        // Only the exact string "1" shows the link to HaveBeenBoundActivity, and every other value
        // hides it.
        if (bindtype.equals("1")) {
            tvBindtype.setVisibility(View.VISIBLE);
        } else {
            tvBindtype.setVisibility(View.GONE);
        }
        // This looks up the same R.id.webview view that the binding stores in the webview field.
        WebView mWebView = findViewById(R.id.webview);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The client is set after loadUrl, so it handles the navigations that happen after this
        // call.
        mWebView.loadUrl(getIntent().getStringExtra("ruleUrl"));
        //设置Web视图
        mWebView.setWebViewClient(new webViewClient());
    }

    /**
     * The trimmed input is sent as it is, an empty string included. Success clears the field, and
     * failure or null data show the server's message as a toast.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.binding:
                String trim = count.getText().toString().trim();

                NyManage.getInstance(FortuneActivity.this).bind(trim, new JsonCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        count.setText("");
                        ToastUtils.showLongToastCenter(FortuneActivity.this, "提交成功");
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.showLongToastCenter(FortuneActivity.this, msg);
                    }

                    @Override
                    public void OnNullData(int resultCode, String data) {
                        ToastUtils.showLongToastCenter(FortuneActivity.this, data);
                    }
                });
                break;
            case R.id.tv_bindtype:
                startActivity(new Intent(this, HaveBeenBoundActivity.class));
                break;
        }
    }

    //Web视图
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
