package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

/**
 * A car type row of system.index.cartype; the pickers hand it back under the extra "cartype".
 */
public class CarType extends BaseBean {
	public String cartypeid;
	public String cartypename;

	public static final Parcelable.Creator<CarType> CREATOR = new Parcelable.Creator<CarType>() {
		@Override
		public CarType createFromParcel(Parcel in) {
			return new CarType(in);
		}

		@Override
		public CarType[] newArray(int size) {
			return new CarType[size];
		}
	};

	public CarType() {
	}

	private CarType(Parcel in) {
		cartypeid = in.readString();
		cartypename = in.readString();
	}

	@Override
	public void loadFromServerMapData(ParamMap paramMap) {
		cartypeid = paramMap.getString("cartypeid", "");
		cartypename = paramMap.getString("cartypename", "");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cartypeid);
		dest.writeString(cartypename);
	}
}
