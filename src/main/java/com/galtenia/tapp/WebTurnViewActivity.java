/*
 * Shows a web page in a WebView with JavaScript on, taking the page address and the header title
 * from the launching Intent's extras. Back, from the header button or the system key, steps back
 * through the page history first and closes the screen only when no earlier page remains.
 */
package com.galtenia.tapp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galtenia.tapp.comp.BaseActivity;

/**
 * 网页显示：打开 extra "url" 的网页，标题取 extra "title"。
 */
public class WebTurnViewActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_turn_view);
		initHeaderView();
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_next).setVisibility(View.GONE);
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.top_title)).setText(title == null ? "" : title);
		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to another app.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		// A null or empty url leaves the view blank.
		if (url != null && url.length() != 0) {
			webView.loadUrl(url);
		}
	}

	public void doBack(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
