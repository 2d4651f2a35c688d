/*
 * A two-string record of tjid and name. BlackWhiteGroup creates one for each element of its users
 * JSON array and stores it in a list that is parceled with writeList.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

public class BlackWhiteDetail extends BaseBean {
	public BlackWhiteDetail() {
	}

	public String tjid;
	public String name;

	@Override
	public int describeContents() {
		return 0;
	}


	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order tjid then name must match the reads in the private constructor.
		dest.writeString(tjid);
		dest.writeString(name);
	}

	public static final Parcelable.Creator<BlackWhiteDetail> CREATOR = new Parcelable.Creator<BlackWhiteDetail>() {
		@Override
		public BlackWhiteDetail createFromParcel(Parcel in) {
			return new BlackWhiteDetail(in);
		}


		public BlackWhiteDetail[] newArray(int size) {
			return new BlackWhiteDetail[size];
		}
	};

	private BlackWhiteDetail(Parcel in) {
		tjid = in.readString();
		name = in.readString();
	}


	@Override
	public void loadFromServerMapData(ParamMap params) {
		tjid = params.getString("tjid","");
		name = params.getString("name","");
	}
}
