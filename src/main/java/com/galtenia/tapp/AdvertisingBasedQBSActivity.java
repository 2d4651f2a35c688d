/*
 * Runs the same ad flow as the stock-WebView page, but on the SDK WebView from
 * com.tencent.smtt.sdk, after a call to APIWebviewTBS. Progress flows from the SDK's
 * WebChromeClient into a main-thread Handler, which drives the bar and starts the staytime
 * countdown at 100%. When the countdown ends, autoclose 1 passes nextIntent on at once; otherwise
 * the timer button becomes tappable, and its tap also broadcasts the exit action. The receiver
 * calls close(), which frees the WebView, unregisters the receiver once and exits the process.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.vo.UserLoginInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/***
 * 基于腾讯x5的广告
 * 
 * 
 */
public class AdvertisingBasedQBSActivity extends BaseActivity implements OnClickListener {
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
	private AtomicBoolean unregisted = new AtomicBoolean(false);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising_lbs_activtiy);
		webViewLayout = (LinearLayout) findViewById(R.id.webview_layout);
		// Called with this activity before the WebView exists; the view is then built on the
		// activity context rather than the application context.
		APIWebviewTBS.getAPIWebview().initTBSActivity(this);
		webView = new WebView(this);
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
				// The hand-off runs before the broadcast; the broadcast reaches this activity's
				// receiver, and the process then ends in close().
				UserLoginInfo.checkAndGo2Main(AdvertisingBasedQBSActivity.this,nextIntent );
				// 发送关闭当前进程的消息
				Intent intent = new Intent();
				intent.setAction("com.galtenia.tapp.advertisingWebProcess");
				sendBroadcast(intent);
			}
		});

		// Missing extras leave url null and staytime at 0, and a countdown of 0 finishes the
		// moment it starts.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			url = bundle.getString("url");
			title = bundle.getString("title");
			staytime = bundle.getInt("staytime");
			autoclose = bundle.getInt("autoclose");
			nextIntent = bundle.getParcelable("nextIntent");
		}

		// One tick per second; the timer is not started here but by the handler on a 100% report.
		myCountDownTimer = new MyCountDownTimer(staytime, 1000);

		this.init();
		topTitle.setText(this.title);
		topTitle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (titileClickTime >= 2) { // 点击3次
					titileClickTime = 0; // 恢复默认值
					ToolsUtil.showReportScreenDialog(AdvertisingBasedQBSActivity.this);
				} else {
					titileClickTime++;
				}
			}
		});

		exitBroadcastReciever = new AdvertisingBasedQBSActivity.MyBroadcastReceiver();
		IntentFilter filter =new IntentFilter();  
		filter.addAction("com.galtenia.tapp.advertisingWebProcess");  
		registerReceiver(exitBroadcastReciever, filter);
	}

	/**
	 * Sets fewer options than the stock-WebView page: cache mode, plugin state and wide viewport
	 * keep the SDK's defaults.
	 */
	protected void init() {
		webView.getSettings().setAllowFileAccess(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocusFromTouch();
		// 设置WebView控件是否支持手势缩放。
		webView.getSettings().setSupportZoom(false);
		// 设置WebView控件是否启用内置缩放机制。
		webView.getSettings().setBuiltInZoomControls(true);
		// 设置WebView使用通过JavaScript打开新窗口的能力。
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		webView.setHorizontalScrollbarOverlay(false);
		// 设置WebView是否支持JavaScript。
		webView.getSettings().setJavaScriptEnabled(true);
		// Bound to the main looper because it is created in onCreate; the SDK callbacks reach the
		// views only through its messages.
		handler = new Handler() {

			public void handleMessage(Message msg) {

				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0:
						isLoading = true;
						loadingBar.setVisibility(View.VISIBLE);
						loadingBar.setProgress(0);
						btnRefresh.setVisibility(View.INVISIBLE);
						pbRefresh.setVisibility(View.VISIBLE);
						break;
					case 1:
						int newProgress = msg.arg1;
						// Only exactly 100 ends the loading state; 99 still shows the spinner and
						// keeps refresh hidden.
						if (newProgress == 100) {
							isLoading = false;
							loadingBar.setProgress(100);
							loadingBar.setVisibility(View.GONE);
							btnRefresh.setVisibility(View.VISIBLE);
							pbRefresh.setVisibility(View.INVISIBLE);
							// Each 100% report, including after a refresh, restarts the countdown
							// from the full staytime.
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
				// Keeps link navigation inside this WebView and shows the loading state first;
				// true means the load was done here.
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

		handler.sendEmptyMessage(0);
		webView.loadUrl(this.url);
		webView.requestFocus();

	}

	@Override
	public void onBackPressed() {
		DialogUtil.showExitDialog(this);
	}

	private void destroyWebView() {
		if (webView != null) {
			// Blanks and detaches the view before destroying it; the null check and reset make
			// repeat calls harmless.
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
		// The compareAndSet skips this if close() already unregistered the receiver.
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
		// onDestroy may not follow a System.exit, so the cleanup above has to happen here.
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
	 * Keys must stay in step with the reads in onCreate.
	 */
	public static Intent getIntent(Context context, String title, String url,
			int staytime, int autoclose, Intent nextIntent) {
		Intent intent = new Intent(context, AdvertisingBasedQBSActivity.class);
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
			btnTimer.setClickable(false);
			// Floors to whole seconds, so 2500 ms shows as 2.
			btnTimer.setText(l / 1000 + "秒");
		}

		@Override
		public void onFinish() {
			// Only autoclose 1 moves on without a tap, and this path sends no exit broadcast.
			if (autoclose == 1) {
				btnTimer.setText("正在进入主页......");
				UserLoginInfo.checkAndGo2Main(AdvertisingBasedQBSActivity.this, nextIntent);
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
			// Ends the process; every activity registered for this action does the same.
			AdvertisingBasedQBSActivity.this.close();

		}
	}
}
