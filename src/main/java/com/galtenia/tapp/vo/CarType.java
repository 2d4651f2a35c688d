/*
 * A car-type bean that is filled from a server ParamMap and passed between components as a
 * Parcelable. Both fields start as "", and a missing server key also gives "".
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

/**
 * 车型。服务器字段: id, name
 */
public class CarType extends BaseBean {

	public String cartypeid = "";
	public String cartypename = "";

	public CarType() {
	}

	@Override
	public void loadFromServerMapData(ParamMap param) {
		cartypeid = param.getString("id", "");
		cartypename = param.getString("name", "");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order, id then name, must match the read order in createFromParcel.
		dest.writeString(cartypeid);
		dest.writeString(cartypename);
	}

	public static final Parcelable.Creator<CarType> CREATOR = new Parcelable.Creator<CarType>() {
		public CarType createFromParcel(Parcel in) {
			CarType type = new CarType();
			// Reads in the order writeToParcel wrote, id then name.
			type.cartypeid = in.readString();
			type.cartypename = in.readString();
			return type;
		}

		public CarType[] newArray(int size) {
			return new CarType[size];
		}
	};
}
