/*
 * A three-string record of tjid, name and mobile. It is filled from a server ParamMap with "" as
 * each fallback and passed through a Parcel. writeToParcel and the private Parcel constructor must
 * keep the same field order.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

public class BlackSearchInfo extends BaseBean {
	public BlackSearchInfo() {
	}

	public String tjid;

	public String name;

	public String mobile;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tjid);
		dest.writeString(name);
		dest.writeString(mobile);
	}

	public static final Parcelable.Creator<BlackSearchInfo> CREATOR = new Parcelable.Creator<BlackSearchInfo>() {
		@Override
		public BlackSearchInfo createFromParcel(Parcel in) {
			return new BlackSearchInfo(in);
		}

		public BlackSearchInfo[] newArray(int size) {
			return new BlackSearchInfo[size];
		}
	};

	private BlackSearchInfo(Parcel in) {
		tjid = in.readString();
		name = in.readString();
		mobile = in.readString();
	}

	@Override
	public void loadFromServerMapData(ParamMap params) {
		// Server keys match the field names one to one.
		tjid = params.getString("tjid", "");
		name = params.getString("name", "");
		mobile = params.getString("mobile", "");
	}
}
