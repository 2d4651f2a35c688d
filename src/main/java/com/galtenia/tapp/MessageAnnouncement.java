/*
 * Shows one system announcement. onCreate reads the message id from the intent extras, and
 * loadView sets up the header and sends the "system.infocenter.noticemsg" request with that id
 * while a progress message is shown. When the result arrives, its HTML content is stored and
 * webView configures the WebView and renders it. On error, a long toast shows the message.
 */
package com.galtenia.tapp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.wall.remote.ParamMap;

public class MessageAnnouncement  extends BaseActivity {
	WebView webview;
	String msgid = null;
	String content;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_announcement);
		this.initHeaderView();
		// 初始化页面
		msgid = this.getIntent().getExtras().getString("messageid");
		loadView();
		
	}

	/**
	 * Must run only after content is set, because it renders that field as UTF-8 HTML with no base
	 * URL.
	 */
	private void webView() {

		WebSettings webSettings = webview.getSettings();
		
		// 设置支持js
		webSettings.setJavaScriptEnabled(true);
		
		// 设置文件访问权限
		webSettings.setAllowFileAccess(true);
		
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Of the two layout calls, the later one, SINGLE_COLUMN, is the setting in effect.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	
		// 加载公告的html内容
		webview.loadDataWithBaseURL(null, content, "text/html",
				"UTF-8", null);
	}
	
	
	// 设置要显示的数据
	private void loadView() {
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.top_title)).setText("系统公告");
		findViewById(R.id.btn_next).setVisibility(View.GONE);
		webview = (WebView)findViewById(R.id.webhtml);
		
		ParamMap pm =  new ParamMap();
		pm.put("msgid", msgid);
	
		// The result is handled on the callback, so content is not available when loadView
		// returns.
		new CommAsyncTask(MessageAnnouncement.this,"system.infocenter.noticemsg" ,new CommAsyncTask.TaskFinishedListener() {
			
			@Override
			public void onFinished(ParamMap pm) {
				// A null result ends without showing anything.
				if (pm == null) {
					return;
				}
				pm.getString("title", "");
				content = pm.getString("content","");
				webView();
			}
			
			@Override
			public void onError(String msg) {
				Toast.makeText(MessageAnnouncement.this, msg, Toast.LENGTH_LONG).show();
			}
		}).setDialogMessage("正在获取信息...").execute(pm);
	}
	
	 /**
	  * Closes the screen; the View parameter matches the signature a layout onClick handler needs.
	  */
	 public void doBack(View v){
	    	this.finish();
	    }
}
