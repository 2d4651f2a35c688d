/*
 * Carries a record of three strings and an int flag that is loaded from a server ParamMap and
 * moved through an Android Parcel. The Parcel constructor reads the fields back in the order
 * writeToParcel writes them: usertjid, name, isbonus, createtime.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

public class AgentMineRecommentDriver extends BaseBean {
	public AgentMineRecommentDriver() {
	}

	public String usertjid;

	public String name;

	public int isbonus;

	public String createtime;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(usertjid);
		dest.writeString(name);
		// isbonus is written as an int, so the reader must call readInt at this same position or
		// every later field shifts.
		dest.writeInt(isbonus);
		dest.writeString(createtime);
	}

	public static final Parcelable.Creator<AgentMineRecommentDriver> CREATOR = new Parcelable.Creator<AgentMineRecommentDriver>() {
		@Override
		public AgentMineRecommentDriver createFromParcel(Parcel in) {
			return new AgentMineRecommentDriver(in);
		}

		public AgentMineRecommentDriver[] newArray(int size) {
			return new AgentMineRecommentDriver[size];
		}
	};

	private AgentMineRecommentDriver(Parcel in) {
		usertjid = in.readString();
		name = in.readString();
		isbonus = in.readInt();
		createtime = in.readString();
	}

	@Override
	public void loadFromServerMapData(ParamMap params) {
		usertjid = params.getString("usertjid", "");
		name = params.getString("name", "");
		// A missing isbonus key yields 0.
		isbonus = params.getInt("isbonus", 0);
		createtime = params.getString("createtime", "");
	}
}
