/*
 * Holds one ranking entry, loaded from a server ParamMap or a Parcel, and cuts its createtime
 * string into a leading year part and a trailing part for display. getYear and getDate call
 * createtime.length(), so they throw NullPointerException on a new instance before loading.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

public class AccountMarketRankInfo extends BaseBean {

	// 服务器字段: tjid, name, levelname, teacher, teachername,
	// createtime (yyyy-MM-dd HH:mm:ss)

	private String agenttjid;
	private String agentname;
	private String levelname;
	private String teacher;
	private String teachername;
	private String createtime;

	public AccountMarketRankInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(agenttjid);
		dest.writeString(agentname);
		dest.writeString(levelname);
		dest.writeString(teacher);
		dest.writeString(teachername);
		dest.writeString(createtime);
	}

	public static final Parcelable.Creator<AccountMarketRankInfo> CREATOR = new Parcelable.Creator<AccountMarketRankInfo>() {
		public AccountMarketRankInfo createFromParcel(Parcel in) {
			return new AccountMarketRankInfo(in);
		}

		public AccountMarketRankInfo[] newArray(int size) {
			return new AccountMarketRankInfo[size];
		}
	};

	private AccountMarketRankInfo(Parcel in) {
		agenttjid = in.readString();
		agentname = in.readString();
		levelname = in.readString();
		teacher = in.readString();
		teachername = in.readString();
		createtime = in.readString();
	}

	@Override
	public void loadFromServerMapData(ParamMap param) {
		// The server's "tjid" and "name" keys land in agenttjid and agentname.
		agenttjid = param.getString("tjid", "");
		agentname = param.getString("name", "");
		levelname = param.getString("levelname", "");
		teacher = param.getString("teacher", "");
		teachername = param.getString("teachername", "");
		createtime = param.getString("createtime", "");
	}

	public String getYear() {
		// Returns the first four characters; a value of four or fewer characters, including an
		// empty one, comes back whole.
		return createtime.length() >= 4 ? createtime.substring(0, 4)
				: createtime;
	}

	public String getDate() {
		// Returns the last five characters when the value is longer than four, e.g. index 14 to 18
		// of a 19-character value; shorter values come back whole.
		return createtime.length() > 4 ? createtime.substring(
				createtime.length() - 5, createtime.length()) : createtime;
	}

	public String getName() {
		return agentname;
	}

	public String getId() {
		// Wraps the id in parentheses, e.g. "7" becomes "(7)".
		return "(" + agenttjid + ")";
	}

	public String getLevel() {
		return levelname;
	}

	public String getTeacherName() {
		return teachername;
	}
}
