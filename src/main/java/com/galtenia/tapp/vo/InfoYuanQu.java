/*
 * A park bean with an id, name and address, filled from a server ParamMap and carried as a
 * Parcelable. Any key missing from the server data gives "", but the fields stay null until loaded
 * or read back from a parcel.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

/**
 * 物流园区。服务器字段: id, name, address
 */
public class InfoYuanQu extends BaseBean {

	public String id;
	public String name;
	public String address;

	public InfoYuanQu() {
	}

	@Override
	public void loadFromServerMapData(ParamMap param) {
		id = param.getString("id", "");
		name = param.getString("name", "");
		address = param.getString("address", "");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order id, name, address must match the reads in createFromParcel.
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(address);
	}

	public static final Parcelable.Creator<InfoYuanQu> CREATOR = new Parcelable.Creator<InfoYuanQu>() {
		public InfoYuanQu createFromParcel(Parcel in) {
			// Reads in the same order as writeToParcel; null fields written by writeString come
			// back as null.
			InfoYuanQu item = new InfoYuanQu();
			item.id = in.readString();
			item.name = in.readString();
			item.address = in.readString();
			return item;
		}

		public InfoYuanQu[] newArray(int size) {
			return new InfoYuanQu[size];
		}
	};
}
