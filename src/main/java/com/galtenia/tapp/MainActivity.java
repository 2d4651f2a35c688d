/*
 * Hosts the bottom-tab home screen for a logged-in user. onCreate reads the stored login, starts a
 * version check at most once per App.isCheckVersion flag, builds the TabHost and radio group, then
 * starts push, background location polling and a delayed city-data load, and finally handles
 * push-click and login-type extras from the launching intent. The tabs themselves are added by
 * loadTypeTab, which is empty here and is filled by subclasses such as MainDriverActivity. Changes
 * to two stored keys reach onSharedPreferenceChanged, which posts to a Handler on this activity to
 * show or hide the grab-order badge. Every guard that finds no stored login opens LoginActivity
 * and finishes.
 */
package com.galtenia.tapp;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.galtenia.tapp.base.UserIndexLogin;
import com.galtenia.tapp.comp.BaseActivityGroup;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.service.LocationService;
import com.galtenia.tapp.util.BaseUtils;
import com.galtenia.tapp.util.CommRemoteUtil;
import com.galtenia.tapp.util.DialogUtil;
import com.galtenia.tapp.util.PollingUtils;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.util.Utils;
import com.galtenia.tapp.vo.UserDriverInfo;
import com.galtenia.tapp.vo.UserInformationInfo;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.tapp.vo.Version;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

@SuppressWarnings("deprecation")
@SuppressLint("HandlerLeak")
public class MainActivity extends BaseActivityGroup implements
		RadioGroup.OnCheckedChangeListener, Handler.Callback {
	/**
	 * Posted to handler by onSharedPreferenceChanged and matched in handleMessage to refresh the
	 * grab badge.
	 */
	public static final int MSG_GRAB_GOODS_NEWS = 1;// 抢单消息

	/**
	 * Tags are used when subclasses add tab specs and in every setCurrentTabByTag call; a tag that
	 * matches no added tab leaves the current tab unchanged.
	 */
	public static final String TAB_1 = "tab1";
	public static final String TAB_2 = "tab2";
	public static final String TAB_3 = "tab3";
	public static final String TAB_4 = "tab4";
	public static final String TAB_5 = "tab5";
	public static final String LAST_SELECT_TAGS = "lastSelectTags";
	public static final String INFO_SELET_CIRCLE = "infoSeletCircle";
	/**
	 * Reloaded by refreshLoginInfo, which isLoginInfoLost calls on every check, so it reflects the
	 * store at the last check; null means no login.
	 */
	protected UserLoginInfo logininfo;

	protected RadioButton tab1;
	protected RadioButton tab2;
	protected RadioButton tab3;
	protected RadioButton tab4;
	protected RadioButton tab5;

	protected View tab5View;
	protected TabHost tabHost;

	/**
	 * Static, so it is shared process-wide; set true whenever tab 2 is chosen in onCheckedChanged
	 * and not reset in this class.
	 */
	public static boolean isTest = false;
	/**
	 * Tag of the tab last chosen, updated on each radio switch and on each push-driven switch.
	 */
	protected String lastSelectTags = TAB_1;

	protected Handler handler;
	protected ImageView msgTigs;

	/**
	 * Passed to TypeSelect; forwards the chosen index to doTypeSelect.
	 */
	TypeSelect.DoTypeSelect doTypeSelect = new TypeSelect.DoTypeSelect() {

		@Override
		public void select(int id) {
			doTypeSelect(id);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Must run before the null check below and before loadView, which both read logininfo.
		refreshLoginInfo();

		if (logininfo != null) {
			BaseUtils.fetchUserInfo(this, logininfo.getUseraccount());
		}

		// checkUpdate sets App.isCheckVersion to true before its request, so a recreated activity
		// skips the check.
		if (!App.isCheckVersion) {// 必须检查更新版本
			checkUpdate();
		}

		// Must precede dealPushMsg below, which uses tabHost and tab2 set up here.
		loadView(savedInstanceState);

		CommRemoteUtil.checkLoginTime(this);
		// Created after loadView; onBackPressed depends on this field.
		typeSelect = new TypeSelect(this, doTypeSelect);
		/**
		 * 上报统计App崩溃信息
		 */
		CommRemoteUtil.reportErrorInfo(this);
		initBaiduPush();
		ShareDataLocal.getInstance().register(this);

		// 启动后台定位服务
		PollingUtils.startPollingService(this, 300, LocationService.class,
				getPackageName());

		// 延迟加载城市数据到本地数据库
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				CommRemoteUtil.loadCityDataToDb(MainActivity.this, false, null);
			}
		}, 5000);

		/**
		 * 推送点击处理
		 */
		dealPushMsg(getIntent());

		// Runs after dealPushMsg; both call isLoginInfoLost, which can finish the activity.
		checkLoginType(getIntent());
	}

	/**
	 * 刷新登录信息
	 */
	protected void refreshLoginInfo() {
		logininfo = ShareDataLocal.getInstance().getUserLoginInfo();
	}

	/**
	 * 处理推送消息
	 * 
	 * @param intent
	 */
	private void dealPushMsg(Intent intent) {
		if (intent == null) {
			return;
		}
		Bundle bundle = intent.getExtras();
		// isLoginInfoLost reloads logininfo and, when it is null, opens login and finishes, so no
		// tab switch is attempted.
		if (bundle != null && !isLoginInfoLost()) {
			// 抢单信息
			if (bundle.containsKey("grab") && UserLoginInfo.isDriverType()) {// 抢单消息
				bundle.getInt("grab");
				// Tag, shown tab and radio button are set together so they agree; checking tab2
				// can also fire onCheckedChanged, which repeats the switch.
				lastSelectTags = TAB_2;
				tabHost.setCurrentTabByTag(TAB_2);
				tab2.setChecked(true);
			}

			// 物流商信息应答消息
			if (bundle.containsKey("responsemsg") && UserLoginInfo.isFullEditionType()) {
				lastSelectTags = TAB_2;
				tabHost.setCurrentTabByTag(TAB_2);
				tab2.setChecked(true);
			}
		}
	}

	/**
	 * 检查登录类型
	 * 
	 * @param intent
	 */
	private void checkLoginType(Intent intent) {
		// Only the presence of the extra matters; its value is not read.
		if (intent != null && intent.getExtras() != null && intent.getExtras().containsKey("isNeedLoginByType")) {
			if (!isLoginInfoLost()) {
				// Logs in again with the stored business type and no completion listener.
				UserIndexLogin.loginByType(this, logininfo.getBussinesstype(), null);
			}
		}
	}

	/**
	 * Called through TypeSelect with 0, 1 or 2, which store the current account under business
	 * type "3", "2" or "4" and then run changeTypeListener to restart the main screen. If the
	 * stored type already equals the chosen one, only a toast is shown; any other id, or no stored
	 * login, changes nothing.
	 */
	public void doTypeSelect(int id) {
		ShareDataLocal sdl = ShareDataLocal.getInstance();

		String userCode = null;
		String password = null;

		// Local variable shadows the field and is read fresh from the store.
		UserLoginInfo logininfo = sdl.getUserLoginInfo();
		if (logininfo != null) {
			userCode = logininfo.getUseraccount();
			password = logininfo.getUserpassword();
		} else {
			return;
		}
		switch (id) {
		case 0:// 司机版
			if (logininfo.getBussinesstype() != null
					&& logininfo.getBussinesstype().equals("3")) {
				Toast.makeText(this, "当前已经为司机版", Toast.LENGTH_SHORT).show();
			} else {
				sdl.setUserLoginInfo(userCode, password, "3");// 司机版
				// The listener ignores its argument, so null is passed.
				changeTypeListener.onFinished(null);
			}
			break;
		case 1:// 信息部基本版
			if (logininfo.getBussinesstype() != null
					&& logininfo.getBussinesstype().equals("2")) {
				Toast.makeText(this, "当前已经为信息部基本版", Toast.LENGTH_SHORT).show();
			} else {
				sdl.setUserLoginInfo(userCode, password, "2");// 信息部基本版
				changeTypeListener.onFinished(null);
			}
			break;
		case 2:// 信息部综合版
			if (logininfo.getBussinesstype() != null
					&& logininfo.getBussinesstype().equals("4")) {
				Toast.makeText(this, "当前已经为信息部综合版", Toast.LENGTH_SHORT).show();
			} else {
				sdl.setUserLoginInfo(userCode, password, "4");// 信息部综合版
				changeTypeListener.onFinished(null);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 登录信息
	 * 
	 * @return
	 */
	private boolean isInfomationLoingInfoOk() {
		String key = "key_information_login_key_" + logininfo.getUseraccount();
		long cacheKey = ToolsUtil.Crc64Long(key);
		UserInformationInfo informationInfo = (UserInformationInfo) CacheService
				.loadCachedParcelableData(cacheKey);
		UserInformationInfo infoSdl = ShareDataLocal.getInstance()
				.getUserInformationInfo();
		return informationInfo != null && infoSdl != null ? true : false;
	}

	/**
	 * 判断司机信息是否存在
	 * 
	 * @return
	 */
	private boolean isDriverInfoOk() {
		String key = "key_driver_login_key_" + logininfo.getUseraccount();
		long cacheKey = ToolsUtil.Crc64Long(key);
		UserDriverInfo driverInfo = (UserDriverInfo) CacheService
				.loadCachedParcelableData(cacheKey);
		UserDriverInfo dsl = ShareDataLocal.getInstance()
				.getUserDriverInfo();
		return driverInfo != null && dsl != null ? true : false;
	}

	@Override
	protected void onDestroy() {
		// 删除注册的消息通知异步处理
		ShareDataLocal.getInstance().unregister(this);
		// Pairs with the register call in onCreate.
		super.onDestroy();
	}

	/**
	 * 百度推送消息初始话实现
	 */
	private void initBaiduPush() {
		try {

			Log.i("baiduPushError", "--pushOne--");
			// 若已经初始化,则无需重新初始化
			if (!Utils.hasBind(getApplicationContext())) {
				// Default key; serverType 0 picks the same entry, 1 and 2 pick other meta-data
				// entries, and any other value keeps this default.
				String api_key = Utils.getMetaValue(this, "push_api_key_zs");
				int serverType = sdl.getServerEnvironment();
				if (serverType == 0) {
					api_key = Utils.getMetaValue(this, "push_api_key_zs");
				} else if (serverType == 1) {
					api_key = Utils.getMetaValue(this, "push_api_key_cs");
				} else if (serverType == 2) {
					api_key = Utils.getMetaValue(this,
							"push_api_key_zs_test_run");
				}
				Log.i("dev_baidu", "api_key:" + serverType + api_key);
				PushManager.startWork(getApplicationContext(), 0, api_key);
			} else {
				// 已绑定则恢复推送
				Log.i("dev_baidu", "--pushThree--");
				PushManager.resumeWork(getApplicationContext());
			}

			// 设置自定义Notification 布局
			String pkgName = getPackageName();
			// Layout and view ids are looked up by name at run time; getIdentifier returns 0 for a
			// name it cannot find.
			CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
					res.getIdentifier("notification_custom_builder", "layout",
							pkgName), res.getIdentifier("notification_icon",
							"id", pkgName), res.getIdentifier(
							"notification_title", "id", pkgName),
					res.getIdentifier("notification_text", "id", pkgName));
			// Notifications clear themselves when tapped and vibrate by default.
			cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
			cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
			cBuilder.setStatusbarIcon(getApplicationInfo().icon);
			cBuilder.setLayoutDrawable(res.getIdentifier(
					"simple_notification_icon", "drawable", pkgName));
			cBuilder.setNotificationSound(Uri.withAppendedPath(
					MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6").toString());
			PushManager.setNotificationBuilder(this, 1, cBuilder);
		} catch (Exception e) {
			Log.i("baiduPushError", "--pushEight--");
			Log.e("initBaiduPush", "======error==" + e.getMessage());
		}
	}

	// 检查新版本信息
	private void checkUpdate() {
		ParamMap param = new ParamMap();
		// Set before the request is sent, so onCreate will not start another request while this
		// one is pending or after it fails.
		App.isCheckVersion = true;
		new CommAsyncTask(MainActivity.this, "system.index.version",
				new CommAsyncTask.TaskFinishedListener() {
					public void onFinished(ParamMap param) {
						// Only code 0 is handled; any other value, including -1 for a missing
						// code, does nothing.
						int code = param.getInt("code", -1);
						if (code == 0) {
							try {
								Version version = new Version();
								version.loadFromServerMapData(param);
								if (version != null) {
									int versionCode = version.versionCode;
								}

								// The download URL is saved below whether or not the dialog is
								// shown.
								PackageManager packageManager = getPackageManager();
								PackageInfo packInfo = packageManager
										.getPackageInfo(getPackageName(), 0);
								int currCode = packInfo.versionCode;
								// Example: installed versionCode 12 against server 15 shows the
								// update dialog; 15 against 15 does not.
								if (currCode < version.versionCode) {
									DialogUtil.showUpdateDialog(
											MainActivity.this,
											version.changelog, version.url,
											version.versionName);
								}

								// 保存新版本下载地址
								ShareDataLocal.getInstance().setStringValue(
										"key_app_download_url",
										version.url);
							} catch (Exception e) {
							}

						}
					}

					@Override
					public void onError(String errMsg) {
					}
				}).execute(param);
	}

	/**
	 * 加载界面数据
	 * 
	 * @param savedInstanceState
	 */
	private void loadView(Bundle savedInstanceState) {
		// Created on the main thread and dispatching to this activity's handleMessage.
		handler = new Handler(this);
		// 底部tab
		tabHost = (TabHost) findViewById(R.id.tab_host);

		tab1 = (RadioButton) findViewById(R.id.radio_button_01);
		tab2 = (RadioButton) findViewById(R.id.radio_button_02);
		tab3 = (RadioButton) findViewById(R.id.radio_button_03);
		tab5 = (RadioButton) findViewById(R.id.radio_button_05);
		tab4 = (RadioButton)findViewById(R.id.radio_button_04);
		// Tab 5 starts hidden; a subclass may show it in loadTypeTab.
		tab5.setVisibility(View.GONE);
		tab5View = findViewById(R.id.tool_tab5);
		tab5View.setVisibility(View.GONE);

		// setup with the local activity manager is needed before intent-backed tabs are added;
		// clearAllTabs removes any existing ones.
		tabHost.setup(getLocalActivityManager());
		tabHost.clearAllTabs();

		// 先验证登录信息,登录信息都获取不到暂不处理
		if (!isLoginInfoLost()) {
			// Without a login no tabs or change listener are set, and isLoginInfoLost has already
			// opened LoginActivity.
			loadTab(logininfo.getBussinesstype());
			RadioGroup radioButtonGroup = (RadioGroup) this.findViewById(R.id.tab_radiogroup);
			radioButtonGroup.setOnCheckedChangeListener(this);
		}
	}

	/**
	 * 去登录界面
	 */
	protected void go2Login() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		// Finishing removes this screen, so back from login does not return here.
		finish();
	}

	/**
	 * Restarts the main screen for the current business type with no transition animation; used
	 * after a type change.
	 */
	protected void go2NewMain() {
		if (!isLoginInfoLost()) {
			Intent intent = new Intent();
			UserLoginInfo.startMain(this, intent);
			overridePendingTransition(0, 0);// 去掉切换动画
		}
	}

	/**
	 * Reloads logininfo; when it is null, opens LoginActivity, finishes and returns true. Each
	 * caller's guard therefore carries this navigation side effect.
	 */
	protected boolean isLoginInfoLost() {
		refreshLoginInfo();
		boolean isLost = false;
		if (logininfo == null) {
			isLost = true;
			go2Login();
			finish();
		}
		return isLost;
	}

	/**
	 * 加载底部导航tab页
	 * 
	 * @param bussinesstype
	 */
	@SuppressLint("NewApi")
	private void loadTab(String bussinesstype) {
		if (tabHost != null) {

			// The grab badge starts hidden; handleMessage shows it.
			msgTigs = (ImageView) findViewById(R.id.tab_grab_msg_iv);
			msgTigs.setVisibility(View.GONE);
			loadTypeTab();
		}
	}

	/**
	 * Empty here; MainDriverActivity overrides it to add its tabs.
	 */
	protected void loadTypeTab() {

	}

	protected TabHost.TabSpec buildTabSpec(String tag, int drawable, Intent intent) {
		return tabHost.newTabSpec(tag).setIndicator(tag, getResources().getDrawable(drawable)).setContent(intent);
	}

	/**
	 * tab页切换事件处理
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// For users that are neither driver nor full edition, any tab change hides the badge; for
		// those two types only choosing tab 2 hides it.
		if (!UserLoginInfo.isDriverType() && !UserLoginInfo.isFullEditionType() && msgTigs != null)
			msgTigs.setVisibility(View.GONE);

		switch (checkedId) {
		case R.id.radio_button_01:
			lastSelectTags = TAB_1;
			tabHost.setCurrentTabByTag(TAB_1);
			break;
		case R.id.radio_button_02:
			lastSelectTags = TAB_2;
			isTest = true;
			if (UserLoginInfo.isDriverType() || UserLoginInfo.isFullEditionType()) {
				if (msgTigs != null)
					msgTigs.setVisibility(View.GONE);
			}
			tabHost.setCurrentTabByTag(TAB_2);
			break;
		case R.id.radio_button_03:
			// Only business type "3" switches to tab 3; for others the button becomes checked but
			// the shown tab and lastSelectTags stay.
			if ("3".equals(logininfo.getBussinesstype())) {// 司机版
				lastSelectTags = TAB_3;
				tabHost.setCurrentTabByTag(TAB_3);
			}
			break;
		case R.id.radio_button_04:
			lastSelectTags = TAB_4;
			tabHost.setCurrentTabByTag(TAB_4);
			break;
		case R.id.radio_button_05:
			lastSelectTags = TAB_5;
			tabHost.setCurrentTabByTag(TAB_5);
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// For drivers the badge shows only when driver_grab_set_is_open is "1" (default "1"); full
		// edition always shows it; others hide it. Returning false lets the Handler's own
		// handleMessage run as well.
		switch (msg.what) {
		case MSG_GRAB_GOODS_NEWS:// 开始抢单
			UserLoginInfo info = ShareDataLocal.getInstance().getUserLoginInfo();
			if (info != null && msgTigs != null) {
				if (UserLoginInfo.isDriverType()) {
					String isOpen = ShareDataLocal.getInstance().getStringValue(
									"driver_grab_set_is_open", "1");
					if (isOpen.equals("1")) {
						msgTigs.setVisibility(View.VISIBLE);// 如果是司机才开始抢单
					} else {
						msgTigs.setVisibility(View.GONE);
					}
				} else if (UserLoginInfo.isFullEditionType()) {// 综合版本
					msgTigs.setVisibility(View.VISIBLE);
				} else {
					msgTigs.setVisibility(View.GONE);
				}

			}
			break;
		}
		return false;
	}

	/**
	 * 处理消息通知修改事件
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {

		// Posts through handler so the badge changes on the main thread, whatever thread calls
		// this listener.
		if (key.equals("DRIVER_GRAB_GOOD_MSG_KEY")) {// 司机端抢单提醒
			int index = ShareDataLocal.getInstance().getIntValue("DRIVER_GRAB_GOOD_MSG_KEY", 0);
			// Only a positive count shows the badge; 0 neither shows nor hides it here.
			if (index > 0 && handler != null) {// 开始抢单
				handler.sendEmptyMessage(MSG_GRAB_GOODS_NEWS);
			}

		} else if (key.equals("NOTIFY_INVITE_DEAL_MSG")) {// 邀请业务员通知
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
				}
			});

		}
	}

	/**
	 * 版本选择,返回时弹出退出确认框
	 */
	private TypeSelect typeSelect;

	/**
	 * The exit dialog appears only when typeSelect.toBack() returns true; super.onBackPressed is
	 * never called, so back does not close this activity directly.
	 */
	public void onBackPressed() {
		if (typeSelect.toBack())
			DialogUtil.showExitDialog(this);
	}

	/**
	 * Runs after a business-type change; ignores its param and restarts the main screen while a
	 * login is still stored, or toasts the error.
	 */
	private class StartLoginFinished implements CommAsyncTask.TaskFinishedListener {
		@Override
		public void onFinished(ParamMap param) {
			if (!isLoginInfoLost()) {
				go2NewMain();
			}
		}

		@Override
		public void onError(String errMsg) {
			Toast.makeText(MainActivity.this, errMsg, Toast.LENGTH_SHORT)
					.show();
		}

	}

	private StartLoginFinished changeTypeListener = new StartLoginFinished();
}
