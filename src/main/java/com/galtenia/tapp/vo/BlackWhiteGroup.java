/*
 * Models a group with its member list, and fetches all groups of one type from the server. fetch
 * sends gtype through a CommAsyncTask to the wblist.index.groups call. On success, each element of
 * the returned data array becomes a BlackWhiteGroup through loadFromServerMapData, which turns its
 * own users array into BlackWhiteDetail entries. The results replace the shared static info_list,
 * the callback is notified, and the list is cached under a key derived from HEAD plus gtype.
 */
package com.galtenia.tapp.vo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Toast;

import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.cache.CacheService;
import com.galtenia.wall.remote.ParamMap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlackWhiteGroup extends BaseBean {
	public BlackWhiteGroup() {
	}
	
	//获取黑白群组信息头缓存
	private final static String HEAD = "black_white_info";

	public String id;
	public String listname;
	public String tjid;
	public String name;
	public int listtype;
	/**
	 * Holds BlackWhiteDetail items. It is typed as Parcelable so writeList and readList can carry
	 * them.
	 */
	public ArrayList<Parcelable> dataList = new ArrayList<Parcelable>();

	@Override
	public int describeContents() {
		return 0;
	}

	private BlackWhiteGroup(Parcel in) {
		id = in.readString();
		listname = in.readString();
		tjid = in.readString();
		name = in.readString();
		listtype = in.readInt();
		// readList appends into the list already created by the field initializer. The class
		// loader lets it rebuild the BlackWhiteDetail items.
		in.readList(dataList, getClass().getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(listname);
		dest.writeString(tjid);
		dest.writeString(name);
		dest.writeInt(listtype);
		dest.writeList(dataList);
	}

	public static final Parcelable.Creator<BlackWhiteGroup> CREATOR = new Parcelable.Creator<BlackWhiteGroup>() {
		@Override
		public BlackWhiteGroup createFromParcel(Parcel in) {
			return new BlackWhiteGroup(in);
		}

		@Override
		public BlackWhiteGroup[] newArray(int size) {
			return new BlackWhiteGroup[size];
		}
	};

	@Override
	@SuppressLint("NewApi")
	public void loadFromServerMapData(ParamMap params) {
		this.id = params.getString("id", "");
		this.listname = params.getString("listname", "");
		this.tjid = params.getString("tjid", "");
		// A missing listtype parses the fallback "1" to 1. A present non-numeric value throws
		// NumberFormatException.
		this.listtype = Integer.parseInt(params.getString("listtype", "1"));

		Object json = params.get("users");
		// Without a users key, dataList is left as it was. With one, the list is cleared and
		// rebuilt. If parsing fails part way, the items added before the bad element stay, and the
		// exception is only printed.
		if (json != null) {
			dataList.clear();

			try {
				JSONArray sarry = new JSONArray(json.toString());
				for (int i = 0; i < sarry.length(); i++) {
					JSONObject itemJson = sarry.getJSONObject(i);
					BlackWhiteDetail tmp = new BlackWhiteDetail();
					tmp.loadFromServerMapData(ToolsUtil.parseJSON2Map(itemJson));

					dataList.add(tmp);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/***
	 * 通过接口获取 刷新黑白群组的逻辑
	 * @param context
	 * @param methedCallBack
	 */
	public final static ArrayList<Parcelable> info_list = new ArrayList<Parcelable>();
	/**
	 * info_list is static and shared by every caller, so each successful fetch clears and replaces
	 * whatever an earlier fetch of any gtype put there. When params is null, neither onOk nor
	 * onErr is called.
	 */
	public static void fetch(final Context context,final int gtype, final BaseMethed.MethodFinished methedCallBack) {
		ParamMap paramMap = new ParamMap();
		paramMap.put("gtype", gtype);
		CommAsyncTask task = new CommAsyncTask(context, "wblist.index.groups",
				new CommAsyncTask.TaskFinishedListener() {
					public void onFinished(ParamMap params) {
						if (params != null) {
							try {
								// The list is cleared before parsing. A failure therefore leaves
								// it partly filled, and onErr receives the exception text.
								info_list.clear();
								JSONArray sarry = new JSONArray(params.getString("data", ""));
								if (sarry != null) {
									for (int i = 0; i < sarry.length(); i++) {
										JSONObject itemJson = sarry.getJSONObject(i);
										BlackWhiteGroup item = new BlackWhiteGroup();
										item.loadFromServerMapData(ToolsUtil.parseJSON2Map(itemJson));
										info_list.add(item);
									}
								}
								methedCallBack.onOk();
								// The cache key is computed by ToolsUtil.Crc64Long from HEAD
								// joined with gtype, for example "black_white_info" + 2 gives
								// "black_white_info2". Each gtype therefore gets its own cache
								// entry.
								CacheService.saveDataList2Cache(ToolsUtil.Crc64Long(HEAD+gtype),info_list);
							} catch (Exception ex) {
								ex.printStackTrace();
								methedCallBack.onErr(ex.toString());
							}
						}
					}
					@Override
					public void onError(String msg) {
						// The error is first shown to the user as a long toast and then passed to
						// the callback.
						Toast.makeText(context,msg, Toast.LENGTH_LONG).show();
						methedCallBack.onErr(msg);
					}
				});
		task.execute(paramMap);
	}
}
