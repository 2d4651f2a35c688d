/*
 * Sets up the process-wide services when the app starts: crash reporting, the web view engine, the
 * map SDK, xUtils, a cache service, a crash handler and a background data-quota service, which
 * onTerminate stops again. It also creates a location client with a one-shot listener. On each
 * fix, the listener stores coordinates and trimmed province and city names in ShareDataLocal, asks
 * RegionDao to resolve a region id (delivered back through the handler), and reports the position
 * to the server. Static fields expose the instance, the application context and screen size to the
 * rest of the app.
 */
package com.galtenia.tapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.common.ResourceString;
import com.galtenia.tapp.comp.ActivityManager;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.comp.CrashHandler;
import com.galtenia.tapp.db.RegionDao;
import com.galtenia.tapp.service.DataQuotaService;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import org.xutils.x;

public class App extends MultiDexApplication {

	/**
	 * Assigned in onCreate, so getInstance returns null before the application has been created.
	 */
	public static App thisApp;
	
	public static final String TAG = "tj_chehai";
	public static boolean isForeground = false;
	public static final int clickRepotCount = 2;
	// 是否查看版本: false不查看 true查看
	public static boolean isCheckVersion = false;
	public static boolean isLoadingCity = false;
	/**
	 * Stays 0 until initWidthAndHeight has been called with an Activity.
	 */
	public static int width = 0;
	public static int height = 0;

	private RegionDao helper;

	/**
	 * Application context captured in onCreate; both static getters return this same object.
	 */
	private static Context context;

	public LocationClient mLocationClient;
	public MyLocationListener mMyLocationListener;

	private ActivityManager activityManager = null;

	private boolean isDownload;


	/**
	 * Built without an explicit Looper, so it posts to the thread that constructs the App;
	 * RegionDao.initMapRegionId is handed this handler to return the resolved region id.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// msg.obj must hold an Integer: the cast unboxes it and throws on null or on any other
			// type.
			int id = (int) msg.obj;
			ShareDataLocal.getInstance().setStringValue("last_loc_address_id", Integer.toString(id));
		}

	};

	@Override
	public void onCreate() {
		super.onCreate();
		
		context = getApplicationContext();
		CrashReport.initCrashReport(getApplicationContext(),"BUGLY_APP_ID",BuildConfig.DEBUG);


		APIWebviewTBS.getAPIWebview().initTbs(context);

		SDKInitializer.initialize(this);

		x.Ext.init(this);
		x.Ext.setDebug(false);
		thisApp = this;
		CacheService.start(getPackageName());
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		// Started here and stopped in onTerminate with an equivalent explicit intent.
		Intent intents = new Intent();
		intents.setClass(getApplicationContext(), DataQuotaService.class);
		startService(intents);

		activityManager = ActivityManager.getScreenManager();
		
		//定位模块
		mLocationClient = new LocationClient(getApplicationContext());
		// The listener is only registered here; each callback stops the client after handling one
		// result.
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);

		// Created before any location callback can use it in onReceiveLocation.
		helper = new RegionDao(getApplicationContext());


		ResourceString.setContextApp(this);


		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivityResumed(Activity activity) {
				// Records whichever activity last came to the foreground; the other lifecycle
				// hooks do nothing.
				MyActivityManager.getInstance().setCurrentActivity(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}
		});
	}
	
	public static Context getContext(){
		return context ;
	}

	public static Context getAppContext(){
		return context ;
	}
	

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	//定位监听
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			// A null result stores nothing and just stops the client.
			if (null == location) {
				if (mLocationClient != null) {
					mLocationClient.stop();
				}

			} else {

				ShareDataLocal sdl = ShareDataLocal.getInstance();

				// Coordinates are saved as decimal strings, for example 39.9 becomes "39.9".
				double lat = location.getLatitude();
				double lon = location.getLongitude();

				String locProvince = location.getProvince();
				String loccity = location.getCity();
				String locstreet = location.getDistrict();
				String locAddress = location.getAddrStr();

				sdl.setStringValue("last_latitude", "" + lat);
				sdl.setStringValue("last_longitude", "" + lon);

				// Drops one trailing province or city suffix character, so "广东省" is stored as "广东"
				// and "广州市" as "广州"; names without the suffix pass through unchanged.
				if (locProvince != null && locProvince.endsWith("省")) {
					locProvince = locProvince.substring(0, locProvince.length() - 1);
				}
				sdl.setStringValue("last_province_name", locProvince);

				if (loccity != null && loccity.endsWith("市")) {
					loccity = loccity.substring(0, loccity.length() - 1);
				}
				sdl.setStringValue("last_city_name", loccity);
				sdl.setStringValue("last_loc_address", locAddress);

				// Region lookup and the server report run only when both trimmed names are
				// non-empty; the raw fields above are stored either way.
				if (!TextUtils.isEmpty(locProvince) && !TextUtils.isEmpty(loccity)) {
					helper.initMapRegionId(locProvince, loccity, handler);

					reportLoaction2Server(""+lat, ""+lon, locstreet, loccity);
				}

				LogUl.d("BaseActivity", "百度传的地址："+locProvince + loccity);

				// Stopping after every fix makes each request yield a single location update.
				if (mLocationClient != null) {
					mLocationClient.stop();
				}
			}
		}
	}

	/**
	 * Fire-and-forget report to the "system.index.location" API; success and error are only
	 * printed, and nothing is stored.
	 */
	private void reportLoaction2Server(String latitude, String longtitude, String locstreet, String loccity) {
		ParamMap params = new ParamMap();
		params.put("latitude", latitude);
		params.put("longtitude", longtitude);
		params.put("locstreet", locstreet);
		params.put("loccity", loccity);

		(new CommAsyncTask(getApplicationContext(), "system.index.location", new CommAsyncTask.TaskFinishedListener() {

			@Override
			public void onFinished(ParamMap param) {
				System.out.println("reportLoaction2Server---------success");
			}

			@Override
			public void onError(String err) {
				System.out.println("reportLoaction2Server---------err = "+err);
			}
		})).execute(params);
	}

	/**
	 * The context must be an Activity because getMetrics casts it; each call fetches the metrics
	 * afresh.
	 */
	public static void initWidthAndHeight(Context context) {
		width = App.getMetrics(context).widthPixels;
		height = App.getMetrics(context).heightPixels;
	}

	public static App getInstance() {
		return thisApp;
	}

	public ActivityManager getActivityManager() {
		return activityManager;
	}

	public void setActivityManager(ActivityManager activityManager) {
		this.activityManager = activityManager;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * Undoes what onCreate started: the cache service and the data-quota service.
	 */
	@Override
	public void onTerminate() {
		// 程序终止的时候执行
		CacheService.stop();
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), DataQuotaService.class);
		(getApplicationContext()).stopService(intent);
		super.onTerminate();
	
	}
	
	//获取屏幕相关
		 public static DisplayMetrics getMetrics(Context context) {
		    // Fills a new DisplayMetrics from the Activity's default display; a non-Activity
		    // context fails at the cast.
		    DisplayMetrics metrics = new DisplayMetrics();
		   //窗口管理引用，getWindowManager()找Activity要，
		    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    return metrics;
		 }
		 

		 /**
		  * Same lookup as getMetrics, returning only the density scale factor.
		  */
		 public static float getDensity(Context context) {
			    DisplayMetrics metrics = new DisplayMetrics();
			   //窗口管理引用，getWindowManager()找Activity要，
			    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			    return metrics.density;
			 }
}
