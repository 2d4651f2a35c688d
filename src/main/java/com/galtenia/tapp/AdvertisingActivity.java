/*
 * Shows an ad web page in a full-screen activity with a progress bar, refresh and back buttons,
 * and a countdown button. A Handler on the main thread is the hub for this: the WebViewClient
 * posts a what-0 message when a navigation starts, and the WebChromeClient posts what-1 messages
 * carrying the progress. Only a 100% report starts the staytime countdown. When the countdown
 * ends, it either passes nextIntent on by itself (autoclose 1) or makes the button tappable.
 * Tapping the button sends the exit broadcast, and the receiver calls close(), which tears
 * everything down and ends the process.
 */
package com.galtenia.tapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.vo.UserLoginInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ad page shown in a WebView. The countdown of staytime milliseconds starts once the page reaches
 * 100% progress. When it ends, the page either moves on to the main screen or lets the user tap
 * through. A broadcast on "com.galtenia.tapp.advertisingWebProcess" ends the whole process.
 */
public class AdvertisingActivity extends BaseActivity implements OnClickListener {
	protected WebView webView;
	private LinearLayout webViewLayout;
	protected Handler handler;
	private ProgressBar loadingBar;
	private ProgressBar pbRefresh;// 刷新时候的滚动条
	private boolean isLoading = false;
	private boolean isFirstLoadOk = false;
	private int sameBackCount = 0;

	protected Button btnRefresh = null;// 刷新按钮
	protected String lastBackUrl;
	private String url;
	private String title;
	private int staytime;
	private int autoclose;
	private Button btnTimer;
	private MyCountDownTimer myCountDownTimer;
	private Intent nextIntent;

	private MyBroadcastReceiver exitBroadcastReciever;
	/**
	 * Guards unregisterReceiver so it runs once, whichever of close() or onDestroy() comes first;
	 * unregistering a receiver that is already removed throws IllegalArgumentException.
	 */
	private AtomicBoolean unregisted = new AtomicBoolean(false);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.advertising_activtiy);
		webViewLayout = (LinearLayout) findViewById(R.id.webview_layout);
		// The WebView is built on the application context and added in code, so destroyWebView()
		// has to detach it from webViewLayout itself.
		webView = new WebView(App.getContext());
		webViewLayout.addView(webView);
		findViewById(R.id.btn_return).setOnClickListener(this);

		loadingBar = (ProgressBar) findViewById(R.id.diy_loading_progressbar);
		pbRefresh = (ProgressBar) findViewById(R.id.pb_refresh);
		pbRefresh.setVisibility(View.VISIBLE);
		btnRefresh = (Button) findViewById(R.id.btn_refresh);
		btnRefresh.setVisibility(View.INVISIBLE);
		btnRefresh.setOnClickListener(this);

		topTitle = (TextView) findViewById(R.id.top_title);

		btnTimer = (Button) findViewById(R.id.btn_timer);
		btnTimer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes nextIntent on first and then broadcasts the exit action; this activity's
				// own receiver catches it and calls close(), which calls System.exit.
				UserLoginInfo.checkAndGo2Main(AdvertisingActivity.this,nextIntent );
				// 发送关闭当前进程的消息
				Intent intent = new Intent();
				intent.setAction("com.galtenia.tapp.advertisingWebProcess");
				sendBroadcast(intent);
			}
		});

		// With no extras, url stays null and staytime and autoclose stay 0; a staytime of 0 makes
		// the countdown finish as soon as it is started.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			url = bundle.getString("url");
			title = bundle.getString("title");
			staytime = bundle.getInt("staytime");
			autoclose = bundle.getInt("autoclose");
			nextIntent = bundle.getParcelable("nextIntent");
		}

		myCountDownTimer = new MyCountDownTimer(staytime, 1000);

		this.init();
		topTitle.setText(this.title);
		topTitle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Counting from 0, the first two taps raise titileClickTime to 1 and 2; the third
				// tap opens the report dialog and resets the counter.
				if (titileClickTime >= 2) { // 点击3次
					titileClickTime = 0; // 恢复默认值
					ToolsUtil.showReportScreenDialog(AdvertisingActivity.this);
				} else {
					titileClickTime++;
				}
			}
		});

		exitBroadcastReciever = new AdvertisingActivity.MyBroadcastReceiver();
		IntentFilter filter =new IntentFilter();  
		filter.addAction("com.galtenia.tapp.advertisingWebProcess");  
		registerReceiver(exitBroadcastReciever, filter);
	}

	protected void init() {
		webView.getSettings().setAllowFileAccess(false);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setHorizontalScrollBarEnabled(false);
		// 设置启用或禁用WebView使用插件的能力。
		webView.getSettings().setPluginState(PluginState.ON);
		webView.requestFocusFromTouch();
		// 设置WebView控件是否支持手势缩放。
		webView.getSettings().setSupportZoom(false);
		// 设置WebView控件是否启用内置缩放机制。
		webView.getSettings().setBuiltInZoomControls(true);
		// 设置WebView使用通过JavaScript打开新窗口的能力。
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		webView.setHorizontalScrollbarOverlay(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置WebView是否支持JavaScript。
		webView.getSettings().setJavaScriptEnabled(true);
		//设置支持宽视窗口
		WebSettings settings = webView.getSettings();
		// Wide viewport plus overview mode lays the page out at its declared width and zooms out
		// to fit the screen.
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		
		
		// Created on the main thread with no Looper argument, so it binds to the main looper;
		// every view update below runs on the UI thread even when posted from WebView callbacks.
		handler = new Handler() {

			public void handleMessage(Message msg) {

				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					// A load has begun: the bar is reset to 0 and the spinner replaces the refresh
					// button.
					case 0:
						isLoading = true;
						loadingBar.setVisibility(View.VISIBLE);
						loadingBar.setProgress(0);
						btnRefresh.setVisibility(View.INVISIBLE);
						pbRefresh.setVisibility(View.VISIBLE);
						break;
					// arg1 holds progress from 0 to 100. For example, 45 sets the bar to 45 and
					// keeps the spinner; only exactly 100 hides both and shows refresh.
					case 1:
						int newProgress = msg.arg1;
						if (newProgress == 100) {
							isLoading = false;
							loadingBar.setProgress(100);
							loadingBar.setVisibility(View.GONE);
							btnRefresh.setVisibility(View.VISIBLE);
							pbRefresh.setVisibility(View.INVISIBLE);
							// Runs on every 100% report, so a refresh or a followed link calls
							// start() again, and that restarts the countdown from the full
							// staytime.
							myCountDownTimer.start();
						} else {
							loadingBar.setProgress(newProgress);
							loadingBar.setVisibility(View.VISIBLE);
							pbRefresh.setVisibility(View.VISIBLE);
							btnRefresh.setVisibility(View.INVISIBLE);
						}
						break;
					default:
						break;
					}
				}
				super.handleMessage(msg);
			}

		};


		// 处理新页面
		webView.setWebViewClient(new WebViewClient() {


			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String mUrl) {
				// Shows the loading state, then loads the link in this same WebView; returning
				// true tells the WebView the navigation was handled here.
				handler.sendEmptyMessage(0);
				view.loadUrl(mUrl);
				return true;
			}
		});

		// 处理进度条
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Message m = handler.obtainMessage(1, newProgress, 0);
				m.sendToTarget();
				super.onProgressChanged(view, newProgress);
			}

		});

		// Puts the bar into the loading state for the first load; later loads get this from
		// shouldOverrideUrlLoading or the refresh button.
		handler.sendEmptyMessage(0);
		webView.loadUrl(this.url);
		webView.requestFocus();

	}

	@Override
	public void onBackPressed() {
		// Back does not finish the activity; the exit dialog takes over.
		DialogUtil.showExitDialog(this);
	}

	private void destroyWebView() {
		if (webView != null) {
			// Blanks the page and clears history before detaching and destroying it; nulling
			// webView turns a second call into a no-op.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			webViewLayout.removeView(webView);
			webView.stopLoading();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	@Override
	protected void onDestroy() {
		myCountDownTimer.cancel();
		destroyWebView();
		super.onDestroy();
		if (unregisted.compareAndSet(false, true)) {
			unregisterReceiver(exitBroadcastReciever);
		}
		LogUl.i("Advertising", "webview destroyed");
	}

	private void close() {
		destroyWebView();
		if (unregisted.compareAndSet(false, true)) {
			unregisterReceiver(exitBroadcastReciever);
		}
		LogUl.i("Advertising", "webview activity process exit");
		// Ends the process at once, so onDestroy may never run; for that reason close() does its
		// own WebView and receiver cleanup first.
		System.exit(0); // 关闭当前广告进程			
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			handler.sendEmptyMessage(0);
			webView.getUrl();
			webView.reload();
			break;
		case R.id.btn_return:
			onBackPressed();
			break;
		}
	}

	/**
	 * The extra keys here must match the ones onCreate reads back through the inherited
	 * getIntent(), which this static overload does not replace.
	 */
	public static Intent getIntent(Context context, String title, String url,
			int staytime, int autoclose, Intent nextIntent) {
		Intent intent = new Intent(context, AdvertisingActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("staytime", staytime);
		intent.putExtra("autoclose", autoclose);
		intent.putExtra("nextIntent", nextIntent);
		return intent;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long l) {
			// The button stays unclickable while ticks arrive; only the finish without autoclose
			// makes it clickable again.
			btnTimer.setClickable(false);
			// Integer division floors the remaining time, so 4999 ms shows as 4.
			btnTimer.setText(l / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			// With autoclose 1 the activity moves on by itself and, unlike the button, sends no
			// exit broadcast; any other value waits for a tap.
			if (autoclose == 1) {
				btnTimer.setText("正在进入主页......");
				UserLoginInfo.checkAndGo2Main(AdvertisingActivity.this, nextIntent);
			} else {
				btnTimer.setClickable(true);
				btnTimer.setText("点我进入主页");
			}

		}
	}

	/***
	 * 接收进程退出广播
	 * 
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUl.i("Advertising", "process exit message received");
			AdvertisingActivity.this.close();

		}
	}
}
