/*
 * Helpers that talk to the server: a throttled login check that stores the trial-day count, a
 * screenshot upload with device and network details, a text description of the network state, and
 * loading region data into RegionDao. Requests go through CommAsyncTask with a method name or
 * through the RetroHttp builder. Results are written to ShareDataLocal or the region table, and
 * the caller's listener is told how things ended.
 */
package com.galtenia.tapp.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.db.RegionDao;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CommRemoteUtil {
    private static final String Tag = "CommRemoteUtil";
    
    public static void checkLoginTime(final Activity context){
    	final ShareDataLocal sdl = ShareDataLocal.getInstance();
    	long time = sdl.getLongValue(ConstantData.KEY_APP_LOGIN_CHECK_TIME, 0);
    	long curTime = System.currentTimeMillis();
    	double dTime  = 24 * 60 * 60 * 1000;
    	// Whole days since the last successful check, truncated: 30 hours gives 1.25, so 1, and
    	// the check runs. A never-stored time of 0 gives a very large count.
    	long durTime = (long)((curTime - time) / dTime);
    	int maxTryday = sdl.getIntValue(ConstantData.KEY_AGENT_MAX_TRYDAY_COUNT, 0);
    	// The request is skipped only when a nonzero trial count is stored and less than a day has
    	// passed, so a stored 0 makes every call contact the server.
    	if(maxTryday != 0 && durTime < 1){
    		return;
    	}
    	
    	UserLoginInfo logininfo = sdl.getUserLoginInfo();
    	ParamMap params = new ParamMap();
    	if(logininfo != null && logininfo.getBussinesstype() != null && logininfo.getBussinesstype().length() != 0){
    		params.put("apps", logininfo.getBussinesstype());
    	}
    	params.put("devstr", ToolsUtil.getDeviceBaseInfo(context));
    	new CommAsyncTask(context, "system.index.check", new CommAsyncTask.TaskFinishedListener() {
			
			@Override
			public void onFinished(ParamMap param) {
				Log.e(Tag, "checkLoginTime === onFinished");
				// The time is saved only on success, so a failed check is retried on the next call
				// whatever the interval.
				sdl.setLongValue(ConstantData.KEY_APP_LOGIN_CHECK_TIME, System.currentTimeMillis());
				if( param != null && param.containsKey("trydays")){
					int  trydays = param.getInt("trydays", 0);
					sdl.setIntValue(ConstantData.KEY_AGENT_MAX_TRYDAY_COUNT, trydays);
				}
			}
			
			@Override
			public void onError(String err) {
				Log.e(Tag, "checkLoginTime === onError:" + err);
			}
		}).execute(params);
    }
    
    public static void reportErrorInfo(final Context context){
    	// 检测是否有错误日志
        ShareDataLocal sdl = ShareDataLocal.getInstance();
        sdl.getStringValue("error_crash_desc", "");
    }
    
    public static void reportCurScreenInfo(final Activity act){
    	UserLoginInfo logininfo = ShareDataLocal.getInstance().getUserLoginInfo();
    	ParamMap params = new ParamMap();
    	if(logininfo != null && logininfo.getBussinesstype() != null && logininfo.getBussinesstype().length() != 0){
    		params.put("apps", logininfo.getBussinesstype());
    	}
    	
    	params.put("deviceinfo", getCurNetworkInfo(act));
    	params.put("content", "当前截屏信息");
    	params.put("createtime", DateUtil.getDateStr(new Date()));
    	String filePath = null;
		try {
			// The screenshot is taken on the calling thread; an exception is swallowed and leaves
			// filePath null, which shows a toast and sends nothing.
			filePath = ScreenShotUtil.takeScreenShot(act);
		} catch (Exception e) {}
		if(filePath == null){
			Toast.makeText(act, "截屏失败", Toast.LENGTH_LONG).show();
			return;
		}
		
		new CommAsyncTask(act, "system.index.errlog", new CommAsyncTask.TaskFinishedListener() {
			
			@Override
			public void onFinished(ParamMap param) {
				Log.e(Tag, "reportCurScreenInfo === onFinished");
				Toast.makeText(act, "上传成功", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onError(String err) {
				Log.e(Tag, "reportCurScreenInfo === onError:" + err);
				Toast.makeText(act, "上传失败", Toast.LENGTH_SHORT).show();
			}
		}).setDialogMessage("正在上传截屏信息...").execute(params, filePath);
    }
    
    public static String getCurNetworkInfo(Context mContext){
    	ConnectivityManager connManager = (ConnectivityManager) mContext.getSystemService( Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo gprs = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        StringBuilder sb=new StringBuilder();
        sb.append("手机品牌：" + Build.BRAND);
        sb.append("手机型号：" + Build.MODEL);
        sb.append(" ; 操作系统版本：" + android.os.Build.VERSION.RELEASE);

        // Wi-Fi is checked before mobile, so one state suffix is added, e.g. brand, model, OS
        // release, then the Wi-Fi label when both networks are connected. Brand and model are
        // joined with no separator.
        if (wifi!=null && wifi.getState()==NetworkInfo.State.CONNECTED){
        	sb.append("  ; 网络状态：WIFI连接");
        }
        else if (gprs!=null && gprs.getState()==NetworkInfo.State.CONNECTED){
        	sb.append("  ; 网络状态：GPRS模式连接");
        }
        else{
        	sb.append("  ; 网络状态：断网情况");
        }
    	return sb.toString();
    }
    
    /**
     * Data is fetched when the region table is empty, or when isRefresh is set and the table has
     * data; otherwise nothing is requested and the callback is never called.
     */
    public static void loadCityDataToDb(final Context context, boolean isRefresh, final CommAsyncTask.TaskFinishedListener callback){
    	RegionDao dao = new RegionDao(context);
    	if(dao.isHasRegionsInfo()){
    		if(isRefresh){
    			initCityDataNew(context, callback);
    		}
    	}else{
    		initCityDataNew(context, callback);
    	}
    }
    
    /**
     * On success the table is cleared and then refilled from the returned list, after which
     * onFinished(null) is called. The callback is used without a null check, so it must not be
     * null here.
     */
    public static void initCityDataNew(final Context context, final CommAsyncTask.TaskFinishedListener callback){
    	new RetroHttp.Builder<List<Map<String, Object>>>()
		.setMethod("system.index.area")
		.setProgrssMessage("正在获取城市数据...")
		.setResultType(new TypeToken<List<Map<String, Object>>>(){}.getType())
		.setNextListener(new RetroHttp.OnNextListener<List<Map<String, Object>>>() {
			@Override
			public void onNext(List<Map<String, Object>> retList) {
				RegionDao dao = new RegionDao(context);
				dao.clearFeedTable();
				dao.updateRegionInfo(retList);
				callback.onFinished(null);
			}
		}).setParamMap(new ParamMap())
		  .build()
		  .doHttp(context);
    }
    
    /**
     * The request is made from a new thread. The reply's "code" and "data" fields are handled on a
     * further thread, so the callback runs off the main thread.
     */
    public static void initCityData(final Context context, final CommAsyncTask.TaskFinishedListener callback){
    	new Thread(new Runnable() {
			@Override
			public void run() {
				final ParamMap params = new ParamMap();
		    	new CommAsyncTask(context, "system.index.area", new CommAsyncTask.TaskFinishedListener() {
		    		@SuppressWarnings("deprecation")
					@Override
					public void onFinished(final ParamMap param) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								Log.e(Tag, "loadCityDataToDb === onFinished");
								// A null reply skips all parsing and goes straight to onFinished,
								// leaving the table unchanged.
								if(param != null){
				    				int code = -1;
				    				if( param.containsKey("code")){
				    					code = param.getInt("code", -1);
				    				}
				    				
				    				// Only code 0 with a non-empty "data" JSON array replaces the
				    				// table. An empty array, missing data, a parse error or any
				    				// other code each end in onError with their own message and
				    				// return before onFinished.
				    				if (code == 0){
				    					try {
											String dataStr = param.getString("data", null);
											if(dataStr != null && dataStr.length() != 0){
												JSONArray jsonArr = new JSONArray(dataStr);
												Log.i("wpsjava", "城市接口数据" + jsonArr);
												if(jsonArr != null){
													RegionDao dao = new RegionDao(context);
													dao.clearFeedTable();
													dao.updateRegionInfo(jsonArr);
													Log.e(Tag, "loadCityDataToDb === update ok");
												}
											}else{
												if(callback != null){
													callback.onError("城市数据为空");
												}
												return;
											}
										} catch (Exception e) {
											if(callback != null){
												callback.onError("解析城市数据错误"); 
											}
											return;
										}
								        }else{
								        	if(callback != null){
								        		callback.onError("获取城市数据失败");
								        	}
								        	return;
								        }
				    				
								}
				    			if(callback != null){
									callback.onFinished(null); 
								}
							}
						}).start();//线程开启
				    }
				    
					@Override
					public void onError(String err) {
						Log.e(Tag, "loadCityDataToDb === onError:" + err);
						if(callback != null){
							callback.onError(err);
						}
					}
				}).execute(params);
			}
		}).start();
    }
}
