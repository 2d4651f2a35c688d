/*
 * Holds one account record entry as ten public strings, filled from a server ParamMap by
 * loadFromServerMapData or from a Parcel through CREATOR. No value is converted or checked; each
 * is stored as received.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

public class AccountRecordInfo extends BaseBean {

	// 服务器字段: paytime, paym, beforem, afterm, type, memo,
	// tradetjid, tradename, detail, alid

	public String paytime;
	public String paym;
	public String beforem;
	public String afterm;
	public String type;
	public String memo;
	public String tradetjid;
	public String tradename;
	public String detail;
	public String alid;

	public AccountRecordInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor exactly, since values are read back by
		// position, not by name.
		dest.writeString(paytime);
		dest.writeString(paym);
		dest.writeString(beforem);
		dest.writeString(afterm);
		dest.writeString(type);
		dest.writeString(memo);
		dest.writeString(tradetjid);
		dest.writeString(tradename);
		dest.writeString(detail);
		dest.writeString(alid);
	}

	public static final Parcelable.Creator<AccountRecordInfo> CREATOR = new Parcelable.Creator<AccountRecordInfo>() {
		public AccountRecordInfo createFromParcel(Parcel in) {
			return new AccountRecordInfo(in);
		}

		public AccountRecordInfo[] newArray(int size) {
			return new AccountRecordInfo[size];
		}
	};

	/**
	 * Reads the ten strings in writeToParcel's order.
	 */
	private AccountRecordInfo(Parcel in) {
		paytime = in.readString();
		paym = in.readString();
		beforem = in.readString();
		afterm = in.readString();
		type = in.readString();
		memo = in.readString();
		tradetjid = in.readString();
		tradename = in.readString();
		detail = in.readString();
		alid = in.readString();
	}

	@Override
	public void loadFromServerMapData(ParamMap param) {
		// Keys are looked up by name, so the order here, with memo after tradename, does not need
		// to match the Parcel order.
		paytime = param.getString("paytime", "");
		paym = param.getString("paym", "");
		beforem = param.getString("beforem", "");
		afterm = param.getString("afterm", "");
		type = param.getString("type", "");
		tradetjid = param.getString("tradetjid", "");
		tradename = param.getString("tradename", "");
		memo = param.getString("memo", "");
		detail = param.getString("detail", "");
		alid = param.getString("alid", "");
	}
}
