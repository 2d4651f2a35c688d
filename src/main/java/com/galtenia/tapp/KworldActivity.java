/*
 * Hosts a web page in an embedded WebView, starting at the "url" extra that getIntent sets. Links
 * with the same host as the start URL load in place; any other link goes to the system as
 * ACTION_VIEW. Load progress flows from the chrome client through handler messages to the
 * ProgressBar: message 0 shows and resets the bar, and message 1 carries the progress in arg1.
 * Pages can call toastMessage and callPhoneAndroid through the "AndroidJsFunction" bridge. The
 * back button appears only away from the start URL, and the system back key opens an exit dialog
 * instead.
 */
package com.galtenia.tapp;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.util.ToastShow;
import com.galtenia.tapp.util.ToolsUtil;

import org.apache.commons.lang.StringUtils;

public class KworldActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Created in init. It must exist before any WebView callback posts to it.
	 */
	protected Handler handler;
	
	@BindView(R.id.webview_wechat) WebView webView;
	@BindView(R.id.diy_loading_progressbar) ProgressBar loadingBar;
	
	protected String lastBackUrl;
	
	private String url;
	
	/**
	 * ACTION_CALL dials straight away rather than opening the dialer. It needs the CALL_PHONE
	 * permission, and without it startActivity throws a SecurityException.
	 */
	private void callThePhone(String tel) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		Uri data = Uri.parse("tel:" + tel);
		intent.setData(data);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.driver_kworld);
		APIWebviewTBS.getAPIWebview().initTBSActivity(this);
		// Binding must happen before init, because init uses webView and loadingBar.
		ButterKnife.bind(this);
		topTitle = (TextView) findViewById(R.id.top_title);
		Bundle bundle = getIntent().getExtras();
		// Without extras, url stays null. isSameHostAsStartUrl then returns false for every link,
		// so every link is sent to another app.
		if(bundle != null) {
			url = bundle.getString("url");
		}
		init();
		
		btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setText("刷新");
		topTitle.setText("运单");
		btnReturn = (Button) findViewById(R.id.btn_back);
		btnReturn.setVisibility(View.GONE);
		btnReturn.setText("后退");
		topTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Counting from 0, the first two taps only raise the count. The third tap opens
				// the report dialog and resets the count.
				if (titileClickTime >= 2) {
					titileClickTime = 0;
					ToolsUtil.showReportScreenDialog(KworldActivity.this);
				} else {
					titileClickTime ++;
				}
			}
		});
	}
	
	protected void init() {
		
		webView.getSettings().setAllowFileAccess(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.requestFocusFromTouch();
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setHorizontalScrollbarOverlay(false);
		webView.getSettings().setJavaScriptEnabled(true);
		// Only methods marked @JavascriptInterface can be called from page script under the
		// "AndroidJsFunction" name.
		webView.addJavascriptInterface(new WebViewJavaScriptFunction() {
			
			@Override
			public void onJsFunctionCalled(String tag) {
			}
			
			@JavascriptInterface
			public void toastMessage(String msg) {
				new ToastShow(KworldActivity.this).show(msg);
			}
			
			@JavascriptInterface
			public void callPhoneAndroid(String telephones) {
		        if(StringUtils.isEmpty(telephones)) {
		        	new ToastShow(KworldActivity.this).show("没有找到电话号码");
		        } else {
		        	// Only the first number is dialled: "111,222" dials "111". StringUtils.split
		        	// drops empty tokens, so ",111" also dials "111".
		        	String tel = StringUtils.split(telephones, ",")[0];
		        	callThePhone(tel);
		        }
			}
		}, "AndroidJsFunction");
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if( !Thread.currentThread().isInterrupted() ){
					switch( msg.what )
					{
					case 0: // 这边调用显示自定义的进度条  
						loadingBar.setVisibility( View.VISIBLE ) ;
						loadingBar.setProgress( 0 ) ;
						break ;
					case 1: // 更新进度，加载完成时隐藏进度条
					    int progress = msg.arg1;
					    // The bar is hidden only at exactly 100. Any later report below 100 makes
					    // it visible again.
					    if(progress == 100){
					    	loadingBar.setProgress( 100 ) ;
					    	loadingBar.setVisibility( View.GONE ) ;
					    }else{
					    	loadingBar.setProgress( progress ) ;
					    	loadingBar.setVisibility( View.VISIBLE ) ;
					    }
						break ;
					default:
						break ;
					}
				}
				super.handleMessage( msg ) ;
			}
		};
		
		webView.setWebViewClient(new WebViewClient(){
			
			
			@Override
			public void onPageStarted(WebView view, String pageUrl,
					Bitmap favicon) {
				super.onPageStarted(view, pageUrl, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String pageUrl) {
				super.onPageFinished(view, pageUrl);
				// The comparison is an exact string match, so a redirected URL or one with an
				// added trailing slash counts as another page and shows the back button.
				if (pageUrl.equals(url)) {
					btnReturn.setVisibility(View.GONE);
				} else {
					btnReturn.setVisibility(View.VISIBLE);
				}
				// Runs after every finished page, telling the page's script that it runs inside
				// the Android app.
				view.loadUrl("javascript:setJsRunEnvironment('android')");
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String mUrl)
			{
				// Hosts match without regard to case: links on "A.example" stay in place when the
				// start URL is on "a.example". Both branches return true, so the WebView never
				// follows a link by itself.
				if (isSameHostAsStartUrl(mUrl)) {
					handler.sendEmptyMessage( 0 ) ;
					view.loadUrl(mUrl);
					return true;
				}
				try {
					KworldActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
				} catch (ActivityNotFoundException e) {
					LogUl.i("Advertising", "no activity for url");
				}
				return true;
			}
		});
		
		// 设置setWebChromeClient对象
		webView.setWebChromeClient(new WebChromeClient() {
		
			@Override public void onProgressChanged(WebView view, int progress) {
			  	// The progress goes into arg1, which case 1 of the handler reads.
			  	Message msg = handler.obtainMessage( 1, progress, 0 );
			    msg.sendToTarget() ;  //Sends this message to the Handler Target.
			    super.onProgressChanged(view, progress);
			}
		
		});
		
		// Shows the bar at 0 before the first load starts.
		handler.sendEmptyMessage( 0 ) ;
		webView.loadUrl(url);
		webView.requestFocus();
	}

	@Override
	public void onBackPressed() {
		 DialogUtil.showExitDialog(this);
	}
	
	/**
	 * A URI without a host, such as "tel:123", never matches, because a null host fails both
	 * checks below.
	 */
	private boolean isSameHostAsStartUrl(String target) {
		if (url == null || target == null) {
			return false;
		}
		String baseHost = Uri.parse(url).getHost();
		String targetHost = Uri.parse(target).getHost();
		return baseHost != null && baseHost.equalsIgnoreCase(targetHost);
	}
	
	private void destroyWebView() {
    	if(webView != null) {
			// Blanks the page before clearing history and destroying the view. Setting webView to
			// null makes repeat calls do nothing.
			webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			webView.clearHistory();
			webView.stopLoading();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
    }
	
	@Override
	protected void onDestroy() {
		destroyWebView();
		super.onDestroy();
		LogUl.i("Advertising", "webview destroyed");
	}
	
	private void close() {
    	destroyWebView();
		LogUl.i("Advertising", "webview activity process exit");
		System.exit(0);
	}
	
	public void doNext(View v) {
        webView.reload();
    }
	
	public void doBack(View v) {
        // At the first page of history this does nothing.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_refresh:
			handler.sendEmptyMessage( 0 ) ;
			webView.getUrl();
			webView.reload();
			break;

		case R.id.btn_return:
			onBackPressed();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Builds the intent whose "url" extra onCreate reads as the start page.
	 */
	public static Intent getIntent(Context context, String url) {
		Intent intent = new Intent(context, KworldActivity.class);
		intent.putExtra("url", url);
		return intent;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
