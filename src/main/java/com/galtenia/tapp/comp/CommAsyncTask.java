/*
 * Sends one signed POST request through xUtils and reports the outcome to a TaskFinishedListener.
 * execute calls getResult, which first runs onPreExecute to show the dialog and progress bars.
 * When no network is present, it immediately posts an error map. Otherwise it builds query
 * parameters (app type, version, adjusted time, encrypted data, method, random and session key),
 * signs them with an MD5 hash, attaches an optional file, and posts. The callbacks turn every
 * reply into a ParamMap with "code" (0 means success) and usually "msg". onPostExecute hides the
 * indicators, stores the map in sResultParam and calls onFinished or onError. setDialogMessage and
 * addProgressBar must be called before execute for onPreExecute to see them.
 */
package com.galtenia.tapp.comp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.common.ParamMapActivity;
import com.galtenia.tapp.util.Des3;
import com.galtenia.tapp.util.InitBaseDataUtil;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommAsyncTask {

	public static final String SUCCESS_KEY = "_____success";

	/**
	 * One instance reused for every offline error this task reports.
	 */
	private final ParamMap tempParamMap = new ParamMap();

	/**
	 * Joined with the per-request random value to form the Des3 key. The same key encodes the
	 * outgoing data and decodes the reply's data.
	 */
	public static final String KEY_SEED = "KEY_SEED_PLACEHOLDER";

	/**
	 * Only created by setDialogMessage; without that call, no dialog is shown.
	 */
	private ProgressDialog pd = null;

	private Context context = null;

	private String toastMessage = null;

	private String processorName = null;

	/**
	 * Holds the last decoded response object.
	 */
	private JSONObject jsonDatas = null;

	private ArrayList<ProgressBar> listProgressBar = null;

	private TaskFinishedListener listener = null;

	public CommAsyncTask(Context context, String processorName,
                         TaskFinishedListener listener) {

		this.context = context;
		this.listener = listener;
		this.processorName = processorName;
	}

	public void setProcessorName(String name) {

		this.processorName = name;
	}

	public void setListener(TaskFinishedListener listener) {

		this.listener = listener;
	}

	/**
	 * Null bars are ignored. Returns this so calls can be chained.
	 */
	public CommAsyncTask addProgressBar(ProgressBar progressBar) {

		if (progressBar != null) {
			if (listProgressBar == null)
				listProgressBar = new ArrayList<ProgressBar>();
			listProgressBar.add(progressBar);
		}
		return this;
	}

	public CommAsyncTask setDialogMessage(String msg) {
		if (pd == null)
			pd = new ProgressDialog(context);

		// A null or empty message falls back to the built-in default text.
		if (msg == null || msg.length() == 0)
			pd.setMessage("正在提交，请稍候...");
		else
			pd.setMessage(msg);

		return this;
	}

	public CommAsyncTask setToastMessage(String msg) {

		toastMessage = msg;
		return this;
	}

	public void execute(ParamMap param, String filePath) {

		getResult(param, filePath);
	}

	public void execute(ParamMap param) {

		getResult(param, null);
	}

	/**
	 * Static and shared by all tasks. It is cleared at the start of each getResult and set in
	 * onPostExecute, so with overlapping tasks it holds whichever result arrived last.
	 */
	public static ParamMap sResultParam = null;

	public void getResult(final ParamMap paramMap, final String filePath) {

		ParamMapActivity.setParam(paramMap, processorName);

		sResultParam = null;

		onPreExecute();

		// Offline case: onPostExecute runs synchronously with code -1 and no request is sent.
		if (!isConnect(context)) {
			String err = "当前没有可用网络连接，请检查手机设置";
			tempParamMap.put("code", -1);
			tempParamMap.put("msg", err);
			onPostExecute(tempParamMap);

		} else {

			String requstUrl = "";
			
			ShareDataLocal sdl = ShareDataLocal.getInstance();

			// The errlog processor posts to a fixed path under the server URL and omits the method
			// parameter (see the check further down). Every other processor posts to the base URL
			// and names itself through method.
			if (!processorName.equals("system.index.errlog")) {
				requstUrl = ShareDataLocal.getInstance().getSafeServerUrl();
			} else {
				requstUrl = ShareDataLocal.getInstance().getSafeServerUrl()
						+ "/system/index/errlog";
			}

			LogUl.d("requstUrl", requstUrl);

			RequestParams params = new RequestParams(requstUrl);

			// Sent as random and also part of the Des3 key, so the onSuccess closure decodes with
			// the same value.
			String random = ToolsUtil.getRand(8);

			// Seconds since the epoch, minus the stored key_time_diff offset. For example, curTime
			// 1000 and diff 30 send currenttime 970.
			int curTime = (int) (System.currentTimeMillis() / 1000);
			int timeDiff = ShareDataLocal.getInstance().getIntValue(
					"key_time_diff", 0);

			params.addQueryStringParameter("apptype", "" + sdl.getAppType());

			try {
				PackageManager manager = context.getPackageManager();
				PackageInfo info = manager.getPackageInfo(
						context.getPackageName(), 0);
				params.addQueryStringParameter("appversion",
						"" + info.versionCode);
			} catch (Exception e) {

				e.printStackTrace();
				// If the package info cannot be read, version "1" is sent instead.
				params.addQueryStringParameter("appversion", "1");
			}

			params.addQueryStringParameter("currenttime", ""
					+ (curTime - timeDiff));

			// data is only added when the map has keys. If JSON conversion or encoding throws, the
			// trace is printed and data is added with a null value.
			if (paramMap != null && paramMap.keys() != null
					&& paramMap.keys().length != 0) {
				String dataStr = null;

				try {

					String paramsJson = ToolsUtil.parseMap2JSON(paramMap)
							.toString();

					dataStr = Des3.encode(KEY_SEED + random, paramsJson);
				} catch (Exception e) {
					e.printStackTrace();

				}
				params.addQueryStringParameter("data", dataStr);
			}

			params.addQueryStringParameter("iversion", "2");

			System.out.println("processorName = " + processorName);
			if (!processorName.equals("system.index.errlog")) {
				params.addQueryStringParameter("method", processorName);
			}

			params.addQueryStringParameter("random", random);

			String sessionKey = ShareDataLocal.getInstance().getStringValue(
					"app_session_key", "");

			if (sessionKey != null && sessionKey.length() != 0) {
				params.addQueryStringParameter("sessionkey", sessionKey);
			}

			// The signature covers only the query parameters added so far, taken from their list's
			// string form with spaces removed and then hashed with MD5. It must therefore come
			// after every other query parameter and before sign itself. The file body is not
			// included.
			String signStr = params.getQueryStringParams().toString();

			signStr = signStr.replace(" ", "");

			String md5SignStr = ToolsUtil.getStringMD5(signStr);

			params.addQueryStringParameter("sign", md5SignStr);

			// 发图片

			if (filePath != null && filePath.length() != 0) {
				// A file is attached, as a multipart body, only when the path names an existing
				// regular file.
				File file = new File(filePath);
				if (file != null && file.isFile()) {
					params.setMultipart(true);
					params.addBodyParameter("file", file);
				}
			}
			params.setConnectTimeout(40 * 1000);
			x.http().post(params,

			new Callback.CommonCallback<String>() {
						@Override
						public void onCancelled(
								Callback.CancelledException cex) {

						}

						@Override
						public void onError(Throwable ex, boolean isOnCallback) {

							// Errors are mapped as follows. A message containing "timed out", or
							// equal to the SocketTimeoutException class name, becomes the timeout
							// text and triggers refreshBestService. Any other message becomes a
							// generic failure. A null message becomes the no-network text and also
							// triggers a refresh. Every case reports code -1.
							String msg = ex.getMessage();

							if (msg != null) {

								if (msg != null
										&& (msg.contains("timed out") || msg.equals("java.net.SocketTimeoutException"))) {

									msg = "网络通信超时，请稍后重试";

									InitBaseDataUtil.refreshBestService(context);

								} else {
									msg = "请求失败，请稍后再试";
								}
							} else {

								msg = "当前没有可用网络连接，请检查手机设置";
								InitBaseDataUtil.refreshBestService(context);
							}

							ParamMap errMap = new ParamMap();
							errMap.put("code", -1);
							errMap.put("msg", msg);

							onPostExecute(errMap);

							ex.printStackTrace();
							Log.e("tj_chehai", msg);

						}

						@Override
						public void onFinished() {

						}

						@Override
						public void onSuccess(String result) {

							ParamMap resultPm = null;

							int code = 0;
							try {

								// An empty body builds a map with code 0 and returns. The finally
								// block still runs, so onPostExecute receives that map. A null
								// body instead throws at contains and ends in the parse-error map
								// with code -1.
								if (result != null && result.length() == 0) {

									if (resultPm == null) {
										resultPm = new ParamMap();
									}
									resultPm.put("code", 0);

									return;
								}

								// Removes that text from the body and re-selects the server before
								// parsing what remains.
								if (result.contains("Connection refused (111)")) {

									result = result.replace(
											"Connection refused (111)", "");

									InitBaseDataUtil.refreshBestService(context);
								}

								LogUl.d("HttpShowData_b", processorName + ":"
										+ result);

								JSONObject json = new JSONObject(result);

								// A reply without "code" is treated as success (0).
								if (json.has("code")) {
									code = json.getInt("code");
								}

								// For a nonzero code, the whole reply is converted as is, keeping
								// the server's code and msg.
								if (code != 0) {

									// 不是0的都是处理好的异常消息
									resultPm = ToolsUtil.parseJSON2Map(json);

								} else {
									if (json.has("data")) {

										String dStr = json.getString("data");
										// Empty markers such as "", "null", "[]" or "{}" produce
										// an empty map rather than an attempt to decode.
										if (dStr == null || dStr.length() == 0
												|| dStr.equals("null")
												|| dStr.equals("[]")
												|| dStr.equals("{}")) {

											resultPm = new ParamMap();

										} else {

											String dataStr = Des3.decode(KEY_SEED
													+ random, dStr);

											LogUl.d("HttpShowData",
													processorName + ":"
															+ dataStr);

											// Decoded text that is not a JSON object is kept raw
											// under "data".
											try {
												jsonDatas = new JSONObject(
														dataStr.toString());
												resultPm = ToolsUtil
														.parseJSON2Map(jsonDatas);
											} catch (Exception e) {
												resultPm = new ParamMap();
												resultPm.put("data", dataStr.toString());
											}

										}
									}
									if (resultPm == null) {

										resultPm = new ParamMap();
									}
									// 加0代表正确
									resultPm.put("code", 0);						
								}

							} catch (Exception e) {

								// Any exception, including a decode failure or invalid JSON,
								// reports code -1 with a parse-error msg.
								resultPm = new ParamMap();
								resultPm.put("code", -1);
								resultPm.put("msg", "数据解析出错");

							} finally {
								// 104表示登录超时
								if (code == 104) {
									ToolsUtil.go2Login(context);

									resultPm = new ParamMap();

									resultPm.put("code", 104);
									resultPm.put("msg", "登录超时");
								}
								onPostExecute(resultPm);
							}
						}
					});
		}
	}

	protected void onPreExecute() {

		// Indicators are skipped when the context is an Activity that is finishing.
		if (!((context instanceof Activity) && ((Activity) context)
				.isFinishing())) {
			if (pd != null && !pd.isShowing())
				pd.show();
			if (listProgressBar != null && listProgressBar.size() > 0) {
				for (ProgressBar bar : listProgressBar)
					bar.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void onPostExecute(ParamMap resultPm) {

		// Does nothing, including no listener call, when context is null.
		if (context != null) {

			sResultParam = resultPm;

			ParamMapActivity.show(context, resultPm, processorName);

			if (pd != null && pd.isShowing())
				pd.dismiss();
			if (listProgressBar != null && listProgressBar.size() > 0) {
				for (ProgressBar bar : listProgressBar)
					bar.setVisibility(View.GONE);
			}

			if (resultPm == null) {

				if (listener != null) {
					listener.onError("操作失败");
				}
			} else {
				// A missing code counts as -1. A code whose string form is not an integer makes
				// parseInt throw.
				int result = Integer.parseInt(resultPm.getString(
						"code", "-1"));
				if (result == 0) {
					if (listener != null) {

						listener.onFinished(resultPm);
					}
				} else {
					// The error text is msg when it is present and non-empty, and a default
					// failure text otherwise.
					String errorMsg = null;

					if (resultPm.containsKey("msg")) {
						errorMsg = resultPm.getString("msg");

						if (errorMsg == null || errorMsg.length() == 0) {
							errorMsg = "操作失败";
						}
					} else if (errorMsg == null || errorMsg.length() == 0) {
						errorMsg = "操作失败";
					}

					Log.d("CommAsyncTask:" + processorName, errorMsg);
					if (listener != null)
						listener.onError(errorMsg);
				}
			}
		}
	}

	/**
	 * Reports "Cancelled Task" and hides the dialog; progress bars are left as they are.
	 */
	protected void onCancelled() {

		if (listener != null)
			listener.onError("Cancelled Task");
		if (pd != null && pd.isShowing())
			pd.hide();
	}

	/**
	 * 检查当前网络连接
	 *
	 * @return true if the active network is connected or connecting
	 */
	public static boolean isConnect(Context context) {

		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		boolean mbret = false;
		// Returns true only when an active network is reported connected. Any exception, such as a
		// missing permission, is logged and yields false.
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo netinfo = connectivity.getActiveNetworkInfo();

				if (netinfo != null && netinfo.isConnected()) {
					// ============联网状态============
					mbret = netinfo.getState() == NetworkInfo.State.CONNECTED
							|| netinfo.getState() == NetworkInfo.State.CONNECTING ? true
							: false;
				}
			}
		} catch (Exception err) {
			Log.v("mcn", err.toString());
		}
		return mbret;
	}

	/**
	 * Each onPostExecute with a non-null context calls at most one of these methods, and only if a
	 * listener is set.
	 */
	public interface TaskFinishedListener {

		public void onError(String msg);

		public void onFinished(ParamMap resultPm);
	}
}
