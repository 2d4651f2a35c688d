/*
 * Picks a working server base URL and keeps a cached JSON list of candidate servers in private app
 * storage. initBaseData first runs getBestServerUrl, which probes the cached list (or a freshly
 * fetched one) on a background thread and reports the first server whose load page answers within
 * 2000 ms. The chosen URL is stored through ShareDataLocal, with ChsServerUrl as the fallback.
 * After that it refreshes the cached list without waiting and requests the server time, handing
 * the outer callback a map with serverTime and using the device clock when that request fails.
 * List fetches that return no list fall back to a fixed list host before reporting null.
 */
package com.galtenia.tapp.util;

import android.content.Context;
import android.util.Log;

import com.galtenia.tapp.App;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.comp.CheckRequestCallback;
import com.galtenia.tapp.comp.InitBaseCallback;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 服务器选择工具
 * 
 */
public class InitBaseDataUtil_Old_20170216 {

	/**
	 * Log tag shared by the server-selection messages in this class.
	 */
	private static final String Tag = "BestServerUtil";
	/*存放服务器列表的文件名称*/
	public static final String servListFileName = "servlist_2.txt";

	/**
	 * 初始化基础数据，包括服务器信息，以及服务器时间。
	 * @param context
	 * @param callback
	 */
	public static void initBaseData(final Context context,final InitBaseCallback callback){

		// getBestServerUrl answers asynchronously, so the list refresh and the time request below
		// only start once a best URL, or none, is known.
		getBestServerUrl(context, new InitBaseCallback() {
			@Override
			public void callBack(ParamMap param) {
				ShareDataLocal sdl = ShareDataLocal.getInstance();
				String bestUrl;
				if(param == null){
					param = new ParamMap();
				}
				// A null result becomes an empty map so getString can supply ChsServerUrl as the
				// default server URL.
				bestUrl = param.getString("bestUrl", sdl.getChsServerUrl());
				LogUl.d("requstUrl","bestUrl:"+bestUrl);
				sdl.setServerUrl(bestUrl);
				//立即返回，不等待服务器列表差得的结果
				getServicePull(context, sdl.getChsServerUrl(), new InitBaseCallback() {
					@Override
					public void callBack(ParamMap param) {
						// The fetched list only rewrites the cached file for the next start. An
						// empty or missing list leaves the old file as it is.
						if(param != null){
							try {
								String urlListStr = param.getString("bestUrls", "");
								if(urlListStr == null || urlListStr.length() == 0){
									//如果没有成功拿到服务器地址列表，直接返回
								}else{
									//否则将新的地址列表写到本地
									InitBaseDataUtil_Old_20170216.writeServListToFile(urlListStr);
								}
							}catch (Exception e){
								e.printStackTrace();
							}
						}
					}
				});

				//已经拿到确定的bestUrl，但是此处仍然执行一下，保证手机时间准确。
				getServerTime(context, new InitBaseCallback() {
					@Override
					public void callBack(ParamMap param) {
						if(callback != null){
							// Any failed time request is replaced with the device clock in whole
							// seconds. That covers null, the error map from onError, or a reply
							// without serverTime. For example, 1,500,123 ms becomes 1500.
							if(param == null || param.containsKey("error") || ! param.containsKey("serverTime")){
								param = new ParamMap();
								param.put("serverTime", (int) (System.currentTimeMillis() / 1000L));
							}
							callback.callBack(param);
						}
					}
				});
			}
		});
	}

	/**
	 * 根据手机本地提供的时间，以及发送本接口所消耗的时间，得到一个基本准确的服务器时间。
	 * @param context
	 * @param callback call back 会传回包含一个键值名为<code>serverTime</code>的整数类。键值如果为空，表示本次校准没有成功。
	 */
	private static void getServerTime(Context context, final InitBaseCallback callback){
		// The date request uses a 40 s connect timeout, and its result is reported through
		// onSuccess or onError below.
		String dateUrl = ShareDataLocal.getInstance().getServerDateUrl();
		RequestParams params = new RequestParams(dateUrl);
		params.setConnectTimeout(40000);
		x.http().post(params, new Callback.CommonCallback<String>() {
		    @Override
		    public void onSuccess(String result) {

				ParamMap resultPm = null;
				try{
					JSONObject json = new JSONObject(result);
					int code = 0;
					// A reply without a code field counts as success because code stays 0. A
					// nonzero code or a parse error leaves resultPm null, and finally still
					// delivers it, so the caller hears back on every onSuccess.
					if(json.has("code")){
						code = json.getInt("code");
					}
					if(code == 0){
						int dateTime =json.getInt("data"); // 得到服务器时间。
						resultPm = new ParamMap();
						resultPm.put("serverTime", dateTime);
					}
				}catch(JSONException ex){
					ex.printStackTrace();
				}catch (Exception ex){
					ex.printStackTrace();
				}finally{
					Log.e(Tag,"服务器时间接口调用完成");
					if(callback != null){
						callback.callBack(resultPm);
					}
				}
		    }

		    @Override
		    public void onError(Throwable ex, boolean isOnCallback) {
				String msg = ex.getMessage();
				// A null message, or one containing "timed out", is reported as no network. Other
				// known messages map to specific user text, and anything else to a generic timeout
				// text. The error key is what initBaseData checks to detect failure.
				if(msg == null || msg.contains("timed out")){
					msg = "当前没有可用网络连接，请检查手机设置";
				}else if(msg != null && msg.equals("java.net.SocketTimeoutException")){
					msg = "网络通信超时，请稍后重试";
				}else if(msg != null && msg.equals("Not Found")){
					msg = "服务器通讯失败，请联系客服";
				}else if(msg != null && msg.equals("refused")){
					msg = "服务器通讯失败，请联系客服";
				}else{
					msg = "网络通信超时，请稍后重试";
				}
				if(callback != null){
					ParamMap errMap = new ParamMap();
					errMap.put("error", -1);
					errMap.put("msg", msg);
					callback.callBack(errMap);
				}
		    }

		    @Override
		    public void onCancelled(Callback.CancelledException cex) {

		    }

		    @Override
		    public void onFinished() {

		    }
		});
	}

	/**
	 * With no cached list, a list must be fetched and written before probing. With a cached list,
	 * probing starts at once and the file is refreshed in the background, so the new list only
	 * takes effect on a later call.
	 */
	public static void getBestServerUrl(final Context context, final InitBaseCallback callback){
		final String servList = readServListFromFile();
		Log.e(Tag,"从本地读取到了服务器列表：" + servList);
		// Catches the "" that readServListFromFile returns when the file is missing or unreadable.
		if(isEmpty(servList)){
			getServicePull(context, ShareDataLocal.getInstance().getListServerUrl(), new InitBaseCallback() {
				@Override
				public void callBack(ParamMap param) {
					if(param != null){
						try {
							String urlListStr = param.getString("bestUrls", "");
							if(urlListStr == null || urlListStr.length() == 0){
								//如果没有成功拿到服务器地址列表，直接返回
								if(callback != null){
									// Each failure branch here passes null, which callers turn
									// into the ChsServerUrl fallback.
									callback.callBack(null);
								}
							}else{
								//否则将新的地址列表写到本地
								InitBaseDataUtil_Old_20170216.writeServListToFile(urlListStr);
								//筛选一个也直接返回
								getSutableServer(context, urlListStr, new CheckRequestCallback() {
									@Override
									public void callBack(String url) {
										if(url != null){
											ParamMap resultPm = new ParamMap();
											resultPm.put("bestUrl", url);
											//已经有了合适的地址，直接返回。
											if(callback != null){
												callback.callBack(resultPm);
											}
										}else{
											if(callback != null){
												callback.callBack(null);
											}
										}
									}
								});
							}
						}catch (Exception e){
							e.printStackTrace();
							if(callback != null){
								callback.callBack(null);
							}
						}
					}else{
						if(callback != null){
							callback.callBack(null);
						}
					}
				}
			});
		}else{
			getSutableServer(context, servList, new CheckRequestCallback() {
				@Override
				public void callBack(String url) {
					Log.e(Tag,"从列表中筛选到了合适的服务器：" + url);
					// This branch passes an empty map rather than null when no server passes;
					// callers handle both the same way through the getString default.
					ParamMap resultPm = new ParamMap();
					if(url != null){
						resultPm.put("bestUrl", url);
					}
					if(callback != null){
						callback.callBack(resultPm);
					}
				}
			});
			//立即返回，不等待服务器列表差得的结果
			updateServerUrlList(context);
		}
	}

	/**
	 * Fetches the list in the background and only rewrites the cached file. Failures are printed
	 * and otherwise ignored.
	 */
	private static void updateServerUrlList(final Context context){
		getServicePull(context, ShareDataLocal.getInstance().getListServerUrl(), new InitBaseCallback() {
			@Override
			public void callBack(ParamMap param) {
				if(param != null){
					try {
						String urlListStr = param.getString("bestUrls", "");
						if(urlListStr == null || urlListStr.length() == 0){
							//如果没有成功拿到服务器地址列表，直接返回
						}else{
							//否则将新的地址列表写到本地
							InitBaseDataUtil_Old_20170216.writeServListToFile(urlListStr);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 在原始的服务器列表中，找到第一个通信小于2秒的服务器。
	 * @param context
	 * @param serverList
	 * @param callback
	 */
	private static void getSutableServer(final Context context,
			final String serverList,final CheckRequestCallback callback){

		// Probing blocks on network I/O, so it runs on a new thread. Servers are tried in list
		// order, each taking up to 5 s to connect plus 5 s to read, and the first one that passes
		// wins.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// serverList must be a JSON array of URL strings. A parse error or a
					// non-string element ends the scan and reports null.
					JSONArray jsonArr = new JSONArray(serverList);
					if(jsonArr != null){
						for(int i=0;i<jsonArr.length();i++){
							String url = (String) jsonArr.get(i);
							boolean flag = isUrlSutable(context, url);
							if(flag){
								if(callback != null){
									callback.callBack(url);
								}
								return;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Reached when no entry passed or parsing failed.
				if(callback != null){
					callback.callBack(null);
				}
			}
		}).start();
	}
	
	/**
	 * Appends load_2.php with exactly one separating slash: "base/" and "base" both give
	 * "base/load_2.php".
	 */
	private static String getLoadUrl(String server){
		if(server.endsWith("/")){
			return server + "load_2.php";
		}else{
			return server + "/load_2.php";
		}
	}

	/**
	 * Returns the body of a GET only for status 200; any other status, a timeout or an exception
	 * gives null. Setting http.keepAlive to false is process-wide and stops connections from being
	 * reused.
	 */
	public static String getForCheck(String url){
		HttpURLConnection myConn = null;
		try {
			System.setProperty("http.keepAlive", "false");
			URL connUrl = new URL(url);
			myConn = (HttpURLConnection) connUrl.openConnection();
			myConn.setUseCaches(false);
			myConn.setRequestMethod("GET");
			myConn.setConnectTimeout(5000);
			myConn.setReadTimeout(5000);
			myConn.connect();
			if(myConn.getResponseCode() == 200){
				InputStream inputStream = myConn.getInputStream();
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, len);
				}
				// Decodes the body with the platform default charset.
				return new String(outputStream.toByteArray());
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}finally {
			if(myConn != null){
				myConn.disconnect();
			}
		}
		return null;
	}

	public static boolean isUrlSutable(Context context, String url){
		long current = System.currentTimeMillis();
		String response = getForCheck(getLoadUrl(url));
		// A server passes only if it answered with a body and the whole round trip took at most
		// 2000 ms. For example, a 2500 ms reply fails even though getForCheck returned text.
		return response != null && (System.currentTimeMillis() - current <= 2000);
	}

	/**
	 * 服务器选择
	 * 
	 * @param context
	 * @param url
	 */
	private static void getServicePull(final Context context, final String url,
			final InitBaseCallback callback) {
		// Asks the given server for the list and passes the raw data string back as bestUrls. When
		// no list comes back, getBaseServerByChs is tried and its result reaches the callback
		// instead.
		RequestParams params = new RequestParams(ShareDataLocal.getInstance().getServerListUrl(url));
		params.setConnectTimeout(40000);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				ParamMap resultPm = null;
				try {
					JSONObject json = new JSONObject(result);
					int code = 0;
					if(json.has("code")){
						code = json.getInt("code");
					}
					if (code == 0) {
						resultPm = new ParamMap();
						resultPm.put("bestUrls", json.getString("data"));
					} else {
						Log.e("tj_chehai", "调用失败，" + json.getString("msg"));
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					Log.e("tj_chehai", "接口调用完成");
					if (resultPm != null && resultPm.containsKey("bestUrls")) { // 有的话，直接返回。
						if (callback != null) {
							callback.callBack(resultPm);
						}
					} else {
						getBaseServerByChs(context, callback);
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// On a transport error the fixed list host is tried only when the environment is
				// 0; other environments report null at once.
				int environment = ShareDataLocal.getInstance().getServerEnvironment();
				if (environment == 0){
					getBaseServerByChs(context, callback);
				}else{
					ex.getMessage();
					if (callback != null){
						callback.callBack(null);
					}
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
	
	/**
	 * 通过中国服务器获取云部署服务器地址
	 */
	private static void getBaseServerByChs(final Context context, final InitBaseCallback callback){
		
		// Last step of list fetching: queries a fixed list host and reports its data string as
		// bestUrls, or null, with no further fallback.
		String url = ShareDataLocal.getInstance().getServerListUrl("http://serverlist.example/");
		RequestParams params = new RequestParams(url);
		params.setConnectTimeout(40000);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				ParamMap resultPm = null;
				try {
					JSONObject json = new JSONObject(result);
					int code = 0;
					if(json.has("code")){
						code = json.getInt("code");
					}
					if(code == 0){
						resultPm = new ParamMap();
						resultPm.put("bestUrls", json.getString("data"));
					}else{
						Log.e("tj_chehai", "调用失败，" + json.getString("msg"));
					}
				}catch(JSONException ex){
					ex.printStackTrace();
				}catch (Exception ex){
					ex.printStackTrace();
				}finally{
					Log.e("tj_chehai","接口调用完成");
					if(callback != null){
						callback.callBack(resultPm);
					}
				}

			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// 这一步也失败的话，才算本次服务器初始化失败。
				if(callback != null){
					callback.callBack(null);
				}
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
			
			@Override
			public void onFinished() {
			}
		});
	}
	
	/**
	 * 从文件中读取原始服务器列表地址
	 * @return 成功则返回字符读列表，否则返回空。
	 */
	public static String readServListFromFile(){
		// Reads the whole file in one call sized by available(). Any failure, including a missing
		// file, returns "".
		String res = "";
		try {
			FileInputStream fin = App.getContext().openFileInput(servListFileName);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);  
			res = new String(buffer);
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * 将一个字符窜写入到文件中，用来保存原始的服务器列表地址。
	 * @param serUrl
	 */
	public static void writeServListToFile(String serUrl){
		Context context = App.getContext();
		// MODE_PRIVATE replaces the previous file contents, and try-with-resources closes the
		// stream even when the write throws.
		try (FileOutputStream fout = context.openFileOutput(servListFileName, Context.MODE_PRIVATE)) {
			byte [] bytes = serUrl.getBytes();  
			fout.write(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
	
	/**
	 * 判断字符串是否为null或空串。
	 * @param str
	 * @return
	 */
	private static boolean isEmpty(String str){
		return str == null || str.equals("");
	}

	// 尝试去初始化最好的服务器
	public static void refreshBestService(Context context) {
		// 初始化服务器
		getBestServerUrl(context, new InitBaseCallback() {

			// Runs the same selection as initBaseData and stores the URL, falling back to
			// ChsServerUrl, but skips the time request.
			@Override
			public void callBack(ParamMap param) {
				String bestUrl;
				if (param == null) {
					param = new ParamMap();
				}
				bestUrl = param.getString("bestUrl",
						ShareDataLocal.getInstance().getChsServerUrl());
				ShareDataLocal.getInstance().setServerUrl(bestUrl);
			}
		});
	}

}
