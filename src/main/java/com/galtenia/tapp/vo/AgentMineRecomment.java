/*
 * Holds one entry of four string fields that is filled from a server ParamMap and passed between
 * Android components as a Parcelable. loadFromServerMapData copies each key under the field's own
 * name, with "" as the fallback. writeToParcel and the private Parcel constructor move the same
 * four fields in the same order.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

public class AgentMineRecomment extends BaseBean {
	public AgentMineRecomment() {
	}

	public String tjid;

	public String name;

	public String bonusnum;

	public String mobile;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel strings carry no field names, so this write order must stay identical to the read
		// order in the private constructor or values land in the wrong fields.
		dest.writeString(tjid);
		dest.writeString(name);
		dest.writeString(bonusnum);
		dest.writeString(mobile);
	}

	public static final Parcelable.Creator<AgentMineRecomment> CREATOR = new Parcelable.Creator<AgentMineRecomment>() {
		@Override
		public AgentMineRecomment createFromParcel(Parcel in) {
			return new AgentMineRecomment(in);
		}

		public AgentMineRecomment[] newArray(int size) {
			return new AgentMineRecomment[size];
		}
	};

	private AgentMineRecomment(Parcel in) {
		tjid = in.readString();
		name = in.readString();
		bonusnum = in.readString();
		mobile = in.readString();
	}

	@Override
	public void loadFromServerMapData(ParamMap params) {
		tjid = params.getString("tjid", "");
		name = params.getString("name", "");
		bonusnum = params.getString("bonusnum", "");
		mobile = params.getString("mobile", "");
	}
}
