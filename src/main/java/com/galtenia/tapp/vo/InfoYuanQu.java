package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

/**
 * A logistics park row of system.index.park.
 */
public class InfoYuanQu extends BaseBean {
	public String id;
	public String name;
	public String address;

	public static final Parcelable.Creator<InfoYuanQu> CREATOR = new Parcelable.Creator<InfoYuanQu>() {
		@Override
		public InfoYuanQu createFromParcel(Parcel in) {
			return new InfoYuanQu(in);
		}

		@Override
		public InfoYuanQu[] newArray(int size) {
			return new InfoYuanQu[size];
		}
	};

	public InfoYuanQu() {
	}

	private InfoYuanQu(Parcel in) {
		id = in.readString();
		name = in.readString();
		address = in.readString();
	}

	@Override
	public void loadFromServerMapData(ParamMap paramMap) {
		id = paramMap.getString("id", "");
		name = paramMap.getString("name", "");
		address = paramMap.getString("address", "");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(address);
	}
}
