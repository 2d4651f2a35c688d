/*
 * A five-string record loaded from a server ParamMap with "" as each fallback and carried through
 * a Parcel. writeToParcel and the private constructor handle the fields in the same order:
 * agenttjid, tjid, typeflag, info, time.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

public class Dynamic extends BaseBean {
	public Dynamic() {
	}

	public String agenttjid;

	public String tjid;

	public String typeflag;

	public String info;
	
	public String time;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(agenttjid);
		dest.writeString(tjid);
		dest.writeString(typeflag);
		dest.writeString(info);
		dest.writeString(time);
	}

	public static final Parcelable.Creator<Dynamic> CREATOR = new Parcelable.Creator<Dynamic>() {
		@Override
		public Dynamic createFromParcel(Parcel in) {
			return new Dynamic(in);
		}

		public Dynamic[] newArray(int size) {
			return new Dynamic[size];
		}
	};

	private Dynamic(Parcel in) {
		agenttjid = in.readString();
		tjid = in.readString();
		typeflag = in.readString();
		info = in.readString();
		time = in.readString();
	}

	@Override
	public void loadFromServerMapData(ParamMap params) {
		// Each server key matches its field name one to one.
		agenttjid = params.getString("agenttjid", "");
		tjid = params.getString("tjid", "");
		typeflag = params.getString("typeflag", "");
		info = params.getString("info", "");
		time = params.getString("time", "");
	}
}
