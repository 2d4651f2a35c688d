package com.galtenia.tapp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galtenia.tapp.comp.BaseActivity;

/**
 * Shows one web page: the "url" extra, under the "title" extra (the disclaimer of the more
 * screens).
 */
public class WebTurnViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_turn_view);
		initHeaderView();
		findViewById(R.id.btn_next).setVisibility(View.GONE);
		((TextView) findViewById(R.id.top_title)).setText(getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.web_turn_webview);
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	public void doBack(View view) {
		finish();
	}
}
