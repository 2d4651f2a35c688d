/*
 * Carries one account record as public fields, filled either from a server ParamMap by
 * loadFromServerMapData or from an Android Parcel by the private constructor that CREATOR calls.
 * writeToParcel and that constructor must handle the same eleven values in the same order, because
 * a Parcel is read back by position.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

public class AccountInfo extends BaseBean {

	// 服务器字段: tjid, name, bankcode, bank, state, money, geterrmsg,
	// toname, pcnt, levelshow, internallevel

	public String tjid;
	public String name;
	public String bankcode;
	public String bank;
	public String state;
	public String money;
	public String geterrmsg;
	public String toname;
	public String pcnt;
	/**
	 * Filled from the server key "levelshow", not "levelShow".
	 */
	public String levelShow;
	public int internallevel;

	public AccountInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Ten strings, then one int; any change here must be mirrored in the Parcel constructor
		// below, or every later field shifts.
		dest.writeString(tjid);
		dest.writeString(name);
		dest.writeString(bankcode);
		dest.writeString(bank);
		dest.writeString(state);
		dest.writeString(money);
		dest.writeString(geterrmsg);
		dest.writeString(toname);
		dest.writeString(pcnt);
		dest.writeString(levelShow);
		dest.writeInt(internallevel);
	}

	public static final Parcelable.Creator<AccountInfo> CREATOR = new Parcelable.Creator<AccountInfo>() {
		public AccountInfo createFromParcel(Parcel in) {
			return new AccountInfo(in);
		}

		public AccountInfo[] newArray(int size) {
			return new AccountInfo[size];
		}
	};

	private AccountInfo(Parcel in) {
		tjid = in.readString();
		name = in.readString();
		bankcode = in.readString();
		bank = in.readString();
		state = in.readString();
		money = in.readString();
		geterrmsg = in.readString();
		toname = in.readString();
		pcnt = in.readString();
		levelShow = in.readString();
		internallevel = in.readInt();
	}

	@Override
	public void loadFromServerMapData(ParamMap param) {
		tjid = param.getString("tjid", "");
		name = param.getString("name", "");
		bankcode = param.getString("bankcode", "");
		bank = param.getString("bank", "");
		state = param.getString("state", "");
		money = param.getString("money", "");
		geterrmsg = param.getString("geterrmsg", "");
		toname = param.getString("toname", "");
		pcnt = param.getString("pcnt", "");
		levelShow = param.getString("levelshow", "");
		// A missing key gives "0" and so 0; a non-numeric value makes parseInt throw
		// NumberFormatException.
		internallevel = Integer.parseInt(param.getString("internallevel", "0"));
	}
}
