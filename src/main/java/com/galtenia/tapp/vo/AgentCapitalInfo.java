/*
 * Holds an agent's name and zbj value as strings, read from the server keys "name" and "zbj" or
 * restored from a Parcel.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

public class AgentCapitalInfo extends BaseBean {

	public String name;
	public String zbj;

	public AgentCapitalInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Name, then zbj; the Parcel constructor reads them back in this same order.
		dest.writeString(name);
		dest.writeString(zbj);
	}

	public static final Parcelable.Creator<AgentCapitalInfo> CREATOR = new Parcelable.Creator<AgentCapitalInfo>() {
		public AgentCapitalInfo createFromParcel(Parcel in) {
			return new AgentCapitalInfo(in);
		}

		public AgentCapitalInfo[] newArray(int size) {
			return new AgentCapitalInfo[size];
		}
	};

	private AgentCapitalInfo(Parcel in) {
		name = in.readString();
		zbj = in.readString();
	}

	@Override
	public void loadFromServerMapData(ParamMap param) {
		name = param.getString("name", "");
		zbj = param.getString("zbj", "");
	}
}
