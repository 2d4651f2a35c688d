/*
 * Receives the push SDK's callbacks and turns pass-through messages into app actions and system
 * notifications. onBind stores the channel id, user id and tag in ShareDataLocal and asks the SDK
 * to set tags. The SDK then calls onSetTags, which reads those stored values back and reports
 * them, so onBind's writes must come first. onMessage parses the JSON payload and dispatches on
 * "dtype", falling back to "msgtype", to handlers that prune the server list, refresh account
 * screens, reload city data, store the ring id or post notifications. Every notification helper
 * posts under the same notification id, and the grab and responsibility paths share one throttle
 * timestamp.
 */
package com.galtenia.tapp.comp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.dialog.MyAlertDialog;
import com.galtenia.tapp.App;
import com.galtenia.tapp.MessageListActivity;
import com.galtenia.tapp.MyActivityManager;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.data.NoticeSettings;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.tapp.common.LogUl;
import com.galtenia.tapp.driver.DriverAccountManagerActivity;
import com.galtenia.tapp.driver.DriverSearchGoodsDetailActivity;
import com.galtenia.tapp.information.InfoAccountManagerActivity;
import com.galtenia.tapp.util.CommRemoteUtil;
import com.galtenia.tapp.util.InitBaseDataUtil;
import com.galtenia.tapp.util.ResUtils;
import com.galtenia.tapp.util.ToastShow;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.tapp.util.Utils;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.local.ShareDataLocal;
import com.galtenia.wall.remote.ParamMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint warning is suppressed because the notification helpers create SimpleDateFormat
 * instances without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class MyPushMessageReceiver extends PushMessageReceiver {
	/**
	 * TAG to Log
	 */
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

	/**
	 * 调用PushManager.startWork 后，sdk将对push 服务器发起绑定请求，这个过程是异步的。 绑定请求的结果通过onBind返回。 如果您需要用单播推送，需要把这里获取的channel id 和user id上传到应用server中，再调用server接口用channel id 和user id给单个手机或者用户推送。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id。errorCode非0时为null
	 * @param userId
	 *            应用user id。errorCode非0时为null
	 * @param channelId
	 *            应用channel id。errorCode非0时为null
	 * @param requestId
	 *            向服务端发起的请求id。在追查问题时有用；
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
		// This string is only logged and drives no logic.
		String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId + " channelId=" + channelId + " requestId=" + requestId;
		Log.i("baiduPushError", "--Channelid--" + channelId + "--userId--" + userId);
		Log.d(TAG, responseString);
		// Only a successful bind (errorCode 0) persists anything; on failure appid, userId and
		// channelId arrive null, so nothing is stored and no tags are set.
		if (errorCode == 0) {
			Utils.setBind(context, true);
			ShareDataLocal sdl = ShareDataLocal.getInstance();
			// The app tag kept under "tag" (default "0") is copied to "pushtag", so onSetTags
			// reports the same tag value that is set here.
			String baidutag = sdl.getStringValue("tag", "0");
			sdl.setStringValue("pushtag", baidutag);
			sdl.setStringValue("channelid", channelId);
			sdl.setStringValue("userid", userId);
			Log.i("baiduPushError", "--pushNine--");
			Log.i("devtag_baidu", "--pushNine--");
			Log.i("onsetTagsonbind", "--channelid--" + channelId + "--userid--" + userId + "--tag--" + baidutag);
			// The tag string is turned into a list by Utils.getTagsList; the SDK answers
			// asynchronously through onSetTags.
			List<String> tags = Utils.getTagsList(baidutag);
			PushManager.setTags(context, tags);
		}

	}

	/**
	 * Tag deletion results are only logged.
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {

		String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags + " requestId=" + requestId;

		Log.d("ssdweriuwae", "DelTags" + responseString);
	}

	/**
	 * Tag listing results are only logged.
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
		Log.d("ssdweriuwae", "ListTags" + responseString);

	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		String messageString = "透传消息 message=\"" + message + "\" customContentString=" + customContentString;
		Log.d(TAG, messageString);

		// When no user is logged in, every pass-through message is ignored.
		UserLoginInfo logininfo = ShareDataLocal.getInstance().getUserLoginInfo();
		if (logininfo != null) {
			try {
				// The payload must be a JSON object with "msgtype", "content" and "dtype";
				// getString throws when a key is missing, and the catch below then drops the whole
				// message.
				JSONObject msgObj = new JSONObject(message);
				String msgtype = msgObj.getString("msgtype");
				String content = msgObj.getString("content");
				String dtype = msgObj.getString("dtype");
				System.out.println("dtype = "+dtype);
				// Branch order matters: the msgtype "1" branch is reached only when dtype matches
				// none of the earlier cases.
				if (msgtype != null && dtype != null) {
					// dtype "200" is handled only for business type "3". For other users it
					// matches no later dtype, so it reaches the msgtype "1" branch if msgtype is
					// "1".
					if (dtype.equals("200") && logininfo.getBussinesstype().equals("3")) {

						new JSONObject(message);
						JSONObject params = msgObj.getJSONObject("params");
						String iid = params.getString("iid");
						grabMsg(context, content, iid);

					} else if (dtype.equals("300")) {
						// 下发备用服务器地址列表
						String params = msgObj.getString("params");
						// Here "params" is read as a string holding a JSON object whose "servers"
						// field lists unusable server URLs.
						updateServerInfo(context, params);

					} else if (dtype.equals("301")) {
						// 调用接口获取账户余额和优惠券的值
						updateAccountInfo(context, content);
					} else if (dtype.equals("302")) {
						// 下发城市数据
						// 更新城市数据到数据库
						Log.i("wpsjaveeeea", "城市数据推送");
						CommRemoteUtil.loadCityDataToDb(context.getApplicationContext(), true, null);

					} else if (dtype.equals("303")) {
						// 不处理

					} else if (dtype.equals("305")) {
						JSONObject params = msgObj.getJSONObject("params");
						// voiceid stays 0 when "ringid" is missing or not an int, so
						// setNoticeSound then falls back to the default system sound.
						int voiceid = 0;
						try {
							voiceid = params.getInt("ringid");
						} catch (JSONException e) {
							LogUl.e("error ","voiceid push params is wrong!");
						}
						// setNoticeSound reads this value: 0 selects the default sound, and any
						// other stored value selects the raw resource "voice" plus that number.
						ShareDataLocal.getInstance().setIntValue("notice_voice_id", voiceid);
					} else if (dtype.equals("201")) {
						JSONObject params = msgObj.getJSONObject("params");
						String iid = params.getString("iid");
						responsbilityMsg(context, content, iid);
					} else if (msgtype.equals("1")) {
						// For msgtype "1" the persistent unread counter is incremented before
						// notifying; for example, a stored 4 becomes 5.
						ShareDataLocal sdl = ShareDataLocal.getInstance();
						int unReadCount = sdl.getIntValue("key_driver_unread_msg_count", 0);
						unReadCount++;
						sdl.setIntValue("key_driver_unread_msg_count", unReadCount);
						ToolsUtil.notifySystemMsg(context);
						normalMsg(context, dtype, content);
					}

				}

			} catch (Exception e) {
				// Any parse or handler exception is swallowed after printing, so a malformed push
				// has no other effect.
				System.out.println("msg  ======== " + e.getMessage());
			}

		}

	}

	/**
	 * 更新收支信息
	 * 
	 * @param context
	 * @param content
	 */
	private void updateAccountInfo(Context context, String content) {
		// content must be JSON with a "tjid" field; only a non-empty value triggers a refresh.
		try {
			String tjid = new JSONObject(content).getString("tjid");
			if (tjid != null && tjid.length() != 0) {
				// 司机的
				Activity currentAct = App.thisApp.getActivityManager().currentActivity();
				if (currentAct instanceof DriverAccountManagerActivity) {
					DriverAccountManagerActivity act = (DriverAccountManagerActivity) currentAct;
					act.getBalanceInfo();
				} else if (currentAct instanceof InfoAccountManagerActivity) {
					// 货主的
					InfoAccountManagerActivity act = (InfoAccountManagerActivity) currentAct;
					act.getBalanceInfo();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 更新服务器地址列表
	 * 
	 * @param context
	 * @param content
	 */
	private void updateServerInfo(Context context, String content) {
		try {
			// content is a JSON object whose "servers" field is the text of a JSON array of
			// unusable URLs.
			String urlListStr = new JSONObject(content).getString("servers");

			if (urlListStr != null && urlListStr.length() != 0) {
				// 将不可用的服务器地址去掉
				String servList = InitBaseDataUtil.readServListFromFile();

				JSONArray unUsejsonArr = new JSONArray(urlListStr);
				if (unUsejsonArr != null && unUsejsonArr.length() != 0) {
					JSONArray serArr = new JSONArray(servList);
					JSONArray newSerArr = new JSONArray();
					if (serArr != null) {
						// Each stored URL is kept unless it appears in the unusable list. For
						// example, stored ["a","b","c"] with unusable ["b"] gives ["a","c"], and
						// "a" becomes the active server.
						for (int i = 0; i < serArr.length(); i++) {
							String itemUrl = (String) serArr.get(i);
							boolean isUnUse = false;
							for (int j = 0; j < unUsejsonArr.length(); j++) {
								String unUseUrl = (String) unUsejsonArr.get(j);
								if (itemUrl.equals(unUseUrl)) {
									// 标识不可用
									isUnUse = true;
									break;
								}
							}
							if (!isUnUse) {
								newSerArr.put(itemUrl);
							}
						}
						// If every stored URL was removed, the URL from getChsServerUrl is added,
						// so the list is never empty and get(0) below cannot fail.
						if(newSerArr.length() == 0){
							newSerArr.put(ShareDataLocal.getInstance().getChsServerUrl());
						}
						// 更换地址
						ShareDataLocal.getInstance().setServerUrl((String) newSerArr.get(0));
						String newStr = newSerArr.toString();

						InitBaseDataUtil.writeServListToFile(newStr);
					}

				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 责任消息
	 * 
	 * @param context
	 * @param content
	 * @param iid
	 */
	private void responsbilityMsg(Context context, String content, String iid) {

		// Shares its key with grabMsg, so a single one-minute throttle covers both kinds of
		// message.
		long lastNotifyTime = ShareDataLocal.getInstance().getLongValue("CHEHAI_LAST_NOITFY_TIME", 0);
		// With the default of 0 the interval is huge, so the first message after a fresh install
		// always passes the throttle.
		long interval = System.currentTimeMillis() - lastNotifyTime;
		String title = "责任消息";
		// notifyGrabGoodsMsg runs for every message; only the system notification below is
		// throttled.
		ToolsUtil.notifyGrabGoodsMsg(context);
		UserLoginInfo loginInfo = ShareDataLocal.getInstance().getUserLoginInfo();
		// Only business type "4" gets the notification, and only more than 60000 ms after the last
		// one. For example, last at 10:00:00 and a message at 10:00:45 gives 45000, so none; at
		// 10:01:05 it gives 65000, so one is shown and the timestamp resets.
		if (loginInfo != null && loginInfo.getBussinesstype().equals("4") && interval > 60000) {
			ShareDataLocal.getInstance().setLongValue("CHEHAI_LAST_NOITFY_TIME", System.currentTimeMillis());
			displayNotificationResponsbilityMessage(context, title, content, iid);
		}

	}

	/**
	 * 抢货消息
	 * 
	 * @param context
	 * @param content
	 * @param iid
	 */
	private void grabMsg(Context context, String content, String iid) {

		// Same throttle and timestamp key as responsbilityMsg, but restricted to business type
		// "3".
		long lastNotifyTime = ShareDataLocal.getInstance().getLongValue("CHEHAI_LAST_NOITFY_TIME", 0);
		long interval = System.currentTimeMillis() - lastNotifyTime;
		String title = "抢货消息";
		ToolsUtil.notifyGrabGoodsMsg(context);
		UserLoginInfo loginInfo = ShareDataLocal.getInstance().getUserLoginInfo();
		if (loginInfo != null && loginInfo.getBussinesstype().equals("3") && interval > 60000) {
			ShareDataLocal.getInstance().setLongValue("CHEHAI_LAST_NOITFY_TIME", System.currentTimeMillis());
			displayNotificationGrabMessage(context, title, content, iid);
		}

	}

	/**
	 * 普通消息
	 * 
	 * @param context
	 * @param dtype
	 * @param content
	 */
	private void normalMsg(Context context, String dtype, String content) {
		String title;
		String xcontent;
		// "104" is shown as a system announcement, "105" is delegated to the server-side notice
		// settings, and any other dtype is shown as a general message.
		if (dtype.equals("104")) {
			title = "系统公告";
			xcontent = content;
		} else if (dtype.equals("105")) {
			// 按通知配置决定是否弹框或提醒
			checkNoticeShow(content);
			// Returning early means a "105" message posts nothing here; checkNoticeShow decides
			// asynchronously whether to show a popup or a notification.
			return;
		} else {
			title = "普通消息";
			xcontent = content;
		}
		ToolsUtil.notifySystemMsg(context);
		displayNotificationSystemMessage(context, title, xcontent);

	}

	/**
	 * Kept as a field so the button listener created inside the callback can dismiss the dialog it
	 * belongs to.
	 */
	private MyAlertDialog alertDialog = null;
	/**
	 * Captured from App.getContext when the receiver is created; checkNoticeShow's callback and
	 * setNoticeSound use it because neither receives a Context parameter.
	 */
	private Context context = App.getContext();

	/**
	 * Sends the current user type to "group.index.checknoticesettings"; the NoticeSettings result
	 * arrives later in onNext, after onMessage has returned.
	 */
	private void checkNoticeShow(final String content) {
		ParamMap params = new ParamMap();
		params.put("type", getCurrentType());
		RetroHttp http = new RetroHttp.Builder<NoticeSettings>()
				.setMethod("group.index.checknoticesettings")
				.setProgrssMessage("正在获取配置信息...")
				.setParamMap(params)
				.setResultClass(NoticeSettings.class)
				.setNextListener(new RetroHttp.OnNextListener() {
					@Override
					public void onNext(Object result) {
						NoticeSettings settings = (NoticeSettings) result;
						// The popup flag and the voice flag are checked independently, so a
						// message can produce both a dialog and a notification, either one, or
						// neither.
						if (settings.getAddcirclepopup() == 1) {
							alertDialog = new MyAlertDialog(MyActivityManager.getInstance().getCurrentActivity()).builder();
							alertDialog.setTitle("重要消息")
									.setMsg(content)
									.setCancelable(false)
									.setPositiveButton("知道了", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											alertDialog.dismiss();
										}
									}).show();
						}
						if (settings.getAddcirclevoice() == 1) {
							ToolsUtil.notifySystemMsg(context);
							displayNotificationSystemMessage(context, "消息提醒", content);
						}

					}
				})
				.setErrorListener(new RetroHttp.OnErrorListener() {
					@Override
					public void onErr(Throwable e) {
						// Request errors are shown as a toast on the current activity.
						new ToastShow(MyActivityManager.getInstance().getCurrentActivity()).show(e.getMessage());
					}
				})
				.build();
		http.doHttp();
	}

	/**
	 * 获取当前用户的类型
	 *
	 * @return 2 信息部，1 司机，3 全功能版，4 车主
	 */
	private int getCurrentType() {
		int type;
		// The checks run in order driver, info, full edition, and every remaining case maps to 4,
		// matching the documented return values.
		if (UserLoginInfo.isDriverType()) {
			//司机
			type = 1;
		} else if (UserLoginInfo.isInfoType()) {
			//信息部
			type = 2;
		} else if (UserLoginInfo.isFullEditionType()) {
			//全功能版
			type = 3;
		} else {
			//车主
			type = 4;
		}
		return type;
	}

	/**
	 * Opens activity_class and adds the "init_type" extra only when gtype is 2, 4 or 5.
	 */
	private void displayNotificationCircleMessage(Context context, String title, String message, int gtype, Class activity_class) {

		Intent it = new Intent(context, activity_class);

		if (gtype == 2 || gtype == 4 || gtype == 5) {
			it.putExtra("init_type", gtype);
		}

		// The current time is formatted as day, hour, minute and second digits. For example, the
		// 7th at 13:05:09 gives "07130509", which parses to 7130509; the largest possible value,
		// 31235959, fits in an int.
		SimpleDateFormat formatter = new SimpleDateFormat("ddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		int iid = Integer.parseInt(str);

		// With request code 0 and FLAG_UPDATE_CURRENT, one PendingIntent is reused and its extras
		// are replaced by those of the latest intent.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification noti = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher).setContentTitle(context.getResources().getString(R.string.app_name) + title).setContentText(message)
				.setContentIntent(contentIntent).build();
		// Assigning flags replaces any flags the builder set; auto-cancel removes the notification
		// when it is tapped.
		noti.flags = Notification.FLAG_AUTO_CANCEL;
		noti.defaults = Notification.DEFAULT_SOUND;
		NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every helper posts under R.id.app_notification_id, so each new notification replaces the
		// one before it.
		mgr.notify(R.id.app_notification_id, noti);
	}

	private void displayNotificationResponsbilityMessage(Context context, String title, String message, String iid) {
		Intent it = new Intent(context, DriverSearchGoodsDetailActivity.class);
		// NEW_TASK is set because the activity is launched from a receiver context, not from an
		// activity.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The goods iid is passed under the extra key "message" so the detail screen can open that
		// item.
		it.putExtra("message", iid);
		SimpleDateFormat formatter = new SimpleDateFormat("ddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		int req = Integer.parseInt(str);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
		LogUl.d("displayNotificationResponsbilityMessage", "id:"+iid);
		Notification noti = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher).setContentTitle(context.getResources().getString(R.string.app_name) + title).setContentText(message)
				.setContentIntent(contentIntent).build();

		noti.flags = Notification.FLAG_AUTO_CANCEL;
		// The sound comes from the stored ring id instead of the builder defaults.
		setNoticeSound(noti);
		NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mgr.notify(R.id.app_notification_id, noti);
	}

	private void displayNotificationGrabMessage(Context context, String title, String message, String iid) {
		Intent it = new Intent(context, DriverSearchGoodsDetailActivity.class);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("message", iid);
		SimpleDateFormat formatter = new SimpleDateFormat("ddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		int req = Integer.parseInt(str);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);

		LogUl.d("displayNotificationGrabMessage", "id:"+iid);

		Notification noti = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher).setContentTitle(context.getResources().getString(R.string.app_name) + title).setContentText(message)
				.setContentIntent(contentIntent).build();

		noti.flags = Notification.FLAG_AUTO_CANCEL;

		setNoticeSound(noti);
		NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mgr.notify(R.id.app_notification_id, noti);

	}

	/**
	 * 设置提示音
	 * 
	 * @param noti
	 */
	private void setNoticeSound(Notification noti) {
		// -1 means no ring id was ever stored; 0 means a push set it to 0 or its "ringid" could
		// not be read.
		int voiceid = ShareDataLocal.getInstance().getIntValue("notice_voice_id", -1);
		if(voiceid == 0){
			noti.defaults = Notification.DEFAULT_SOUND;
		} else if(voiceid == -1){
			// 未设置时使用 voice1
			int resId = ResUtils.getResId(context, "voice1", "raw");
			noti.sound = Uri.parse("android.resource://" + App.getContext().getPackageName() + "/" + resId);
		} else {
			// 服务端推送过来的提示音
			int resId = ResUtils.getResId(context, "voice" + voiceid, "raw");
			noti.sound = Uri.parse("android.resource://" + App.getContext().getPackageName() + "/" + resId);
		}

	}

	private void displayNotificationSystemMessage(Context context, String title, String message) {

		// System and general messages open the message list.
		Intent it = new Intent(context, MessageListActivity.class);

		// Flags 0 keep any existing PendingIntent for an equal intent unchanged instead of
		// updating it.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, it, 0);

		Notification noti = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher).setContentTitle(context.getResources().getString(R.string.app_name) + title).setContentText(message)
				.setContentIntent(contentIntent).build();
		noti.flags = Notification.FLAG_AUTO_CANCEL;
		setNoticeSound(noti);
		NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mgr.notify(R.id.app_notification_id, noti);

	}

	/**
	 * 获取文件路径
	 * 
	 * @param fileUrl
	 * @return
	 */
	private String getRealPath(Uri fileUrl) {

		String fileName = null;
		Uri filePathUri = fileUrl;
		if (fileUrl != null) {
			if (fileUrl.getScheme().toString().compareTo("content") == 0) // content://开头的uri
			{
				Cursor cursor = App.getContext().getContentResolver().query(fileUrl, null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					// getColumnIndexOrThrow throws if the cursor lacks this column.
					int column_index = cursor.getColumnIndexOrThrow("***.***.***.DATA");
					fileName = cursor.getString(column_index);
					if (!fileName.startsWith("/mnt")) {
						fileName = "/mnt" + fileName;
					}
					cursor.close();
				}
			} else if (fileUrl.getScheme().compareTo("file") == 0) {
				fileName = filePathUri.toString();
				fileName = filePathUri.toString().replace("file://", "");
				if (!fileName.startsWith("/mnt"))
				{
					fileName = "/mnt" + fileName;
				}

			} else {
				fileName = fileUrl.toString();
			}
		}
		return fileName;
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description + "\" customContent=" + customContentString;
		Log.d(TAG, notifyString);

		// The full notification text, including custom content, is shown to the user as a long
		// toast.
		Toast.makeText(context, notifyString, Toast.LENGTH_LONG).show();
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param successTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
		String s = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags + " requestId=" + requestId;
		Log.i("baiduPushError", "--pushEleven--");
		ShareDataLocal sdl = ShareDataLocal.getInstance();
		// These are the values onBind stored before requesting the tags.
		String channelId = sdl.getStringValue("channelid", "");
		String userId = sdl.getStringValue("userid", "");
		String tag = sdl.getStringValue("pushtag", "0");

		String error = "" + errorCode;
		Log.i("onsetTagsonbind", "--channelid--" + channelId + "--userid--" + userId + "--error--" + error);
		// The tag and error code are joined with a comma; for example, tag "0" and errorCode 0 are
		// reported as "0,0".
		Utils.reportBaiduInfo(context, userId, channelId, tag + "," + error);
	}

	/**
	 * unbind() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示解绑成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		Log.d(TAG, responseString);

		// Only a successful unbind clears the bound flag that onBind set.
		if (errorCode == 0) {
			Utils.setBind(context, false);
		}
	}

	/**
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title, String description, String customContentString) {

	}

}
