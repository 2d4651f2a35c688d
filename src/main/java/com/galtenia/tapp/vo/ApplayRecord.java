/*
 * Holds a record with three numeric fields and three text fields, loaded from a server ParamMap
 * and sent through a Parcel in a fixed field order. The numeric values arrive from the server as
 * strings and are parsed to int.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

public class ApplayRecord extends BaseBean {

	public ApplayRecord() {
	}

	public int status;

	public int pnum;

	public int pmoney;

	public String teacher;

	public String createtime;

	public String resolvetime;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Three ints are followed by three strings, and the Parcel constructor reads them back in
		// this exact order.
		dest.writeInt(status);
		dest.writeInt(pnum);
		dest.writeInt(pmoney);
		dest.writeString(teacher);
		dest.writeString(createtime);
		dest.writeString(resolvetime);
	}

	public static final Parcelable.Creator<ApplayRecord> CREATOR = new Parcelable.Creator<ApplayRecord>() {
		@Override
		public ApplayRecord createFromParcel(Parcel in) {
			return new ApplayRecord(in);
		}

		public ApplayRecord[] newArray(int size) {
			return new ApplayRecord[size];
		}
	};

	private ApplayRecord(Parcel in) {
		status = in.readInt();
		pnum = in.readInt();
		pmoney = in.readInt();
		teacher = in.readString();
		createtime = in.readString();
		resolvetime = in.readString();
	}

	@Override
	public void loadFromServerMapData(ParamMap params) {
		// Each number is fetched as a string and parsed. A missing key parses the fallback "0" to
		// 0, but a present value such as "" or "1.5" makes Integer.parseInt throw
		// NumberFormatException out of this method.
		status = Integer.parseInt(params.getString("status", "0"));
		pnum = Integer.parseInt(params.getString("pnum", "0"));
		pmoney = Integer.parseInt(params.getString("pmoney", "0"));
		teacher = params.getString("teacher", "");
		createtime = params.getString("createtime", "");
		resolvetime = params.getString("resolvetime", "");
	}
}
