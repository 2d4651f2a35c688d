/*
 * Holds one agent customer profile (contact, vehicle and trial details) as public fields, filled
 * from a server ParamMap or an Android Parcel. loadFromServerMapData turns the literal text "null"
 * into a default for most fields and converts tryout and trydays into ints. writeToParcel and the
 * private Parcel constructor handle the same 28 values in one fixed order.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

public class AgentCustomInfo extends BaseBean {

	public String tjid;
	public String name;
	public String mobile;
	public String servicend;
	public String status;
	public String memo;
	public String address;
	public String company;
	public String levelsdesc;
	public String parkname;
	public String agentlevelshow;
	public String parkaddress;
	public String regtime;
	public String persistent;
	public String lastlogintime;
	public String idcard;
	public String openuser;
	public String phone1;
	public String phone2;
	public String phone3;
	public String carnum;
	public String weights;
	public String lengths;
	public String cartypename;
	public String tryday;
	/**
	 * These are the only int fields; the server sends them as strings, and loadFromServerMapData
	 * parses them.
	 */
	public int tryout;
	public int trydays;
	public String isrenew;

	public AgentCustomInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Positions matter: tryout and trydays are the 26th and 27th values, written as ints
		// between strings, and the constructor below must read them the same way.
		dest.writeString(tjid);
		dest.writeString(name);
		dest.writeString(mobile);
		dest.writeString(servicend);
		dest.writeString(status);
		dest.writeString(memo);
		dest.writeString(address);
		dest.writeString(company);
		dest.writeString(levelsdesc);
		dest.writeString(parkname);
		dest.writeString(agentlevelshow);
		dest.writeString(parkaddress);
		dest.writeString(regtime);
		dest.writeString(persistent);
		dest.writeString(lastlogintime);
		dest.writeString(idcard);
		dest.writeString(openuser);
		dest.writeString(phone1);
		dest.writeString(phone2);
		dest.writeString(phone3);
		dest.writeString(carnum);
		dest.writeString(weights);
		dest.writeString(lengths);
		dest.writeString(cartypename);
		dest.writeString(tryday);
		dest.writeInt(tryout);
		dest.writeInt(trydays);
		dest.writeString(isrenew);
	}

	public static final Parcelable.Creator<AgentCustomInfo> CREATOR = new Parcelable.Creator<AgentCustomInfo>() {
		public AgentCustomInfo createFromParcel(Parcel in) {
			return new AgentCustomInfo(in);
		}

		public AgentCustomInfo[] newArray(int size) {
			return new AgentCustomInfo[size];
		}
	};

	private AgentCustomInfo(Parcel in) {
		// Mirrors writeToParcel field by field; reordering either side shifts every value after
		// the change.
		tjid = in.readString();
		name = in.readString();
		mobile = in.readString();
		servicend = in.readString();
		status = in.readString();
		memo = in.readString();
		address = in.readString();
		company = in.readString();
		levelsdesc = in.readString();
		parkname = in.readString();
		agentlevelshow = in.readString();
		parkaddress = in.readString();
		regtime = in.readString();
		persistent = in.readString();
		lastlogintime = in.readString();
		idcard = in.readString();
		openuser = in.readString();
		phone1 = in.readString();
		phone2 = in.readString();
		phone3 = in.readString();
		carnum = in.readString();
		weights = in.readString();
		lengths = in.readString();
		cartypename = in.readString();
		tryday = in.readString();
		tryout = in.readInt();
		trydays = in.readInt();
		isrenew = in.readString();
	}

	@Override
	public void loadFromServerMapData(ParamMap param) {
		tjid = param.getString("tjid", "");
		name = param.getString("name", "");
		// A server value of the text "null" is treated as no name and blanked.
		if (name != null && name.equals("null"))
			name = "";
		mobile = param.getString("mobile", "");
		if (name != null && name.equals("null"))
			name = "";
		tryday = param.getString("tryday", "");
		if (tryday != null && tryday.equals("null"))
			tryday = "";
		// A missing key gives "0"; the text "null" gives 0 directly; anything else goes to
		// parseInt, e.g. "3" gives 3, and non-numeric text throws NumberFormatException.
		String tout = param.getString("tryout", "0");
		if (tout != null && tout.equals("null"))
			tryout = 0;
		else
			tryout = Integer.parseInt(tout);
		// Same conversion as tryout: 0 for a missing key or "null", the parsed number otherwise.
		String tday = param.getString("trydays", "0");
		if (tday != null && tday.equals("null"))
			trydays = 0;
		else
			trydays = Integer.parseInt(tday);
		// Defaults to "1" when absent, with no "null" replacement.
		isrenew = param.getString("isrenew", "1");
		// Checked here rather than right after it is read; nothing in between reads mobile, so the
		// outcome is the same.
		if (mobile != null && mobile.equals("null"))
			mobile = "";
		phone1 = param.getString("phone1", "");
		if (phone1 != null && phone1.equals("null"))
			phone1 = "";
		phone2 = param.getString("phone2", "");
		if (phone2 != null && phone2.equals("null"))
			phone2 = "";
		phone3 = param.getString("phone3", "");
		if (phone3 != null && phone3.equals("null"))
			phone3 = "";
		idcard = param.getString("idcard", "");
		servicend = param.getString("servicend", "");
		if (servicend != null && servicend.equals("null"))
			servicend = "";
		// Unlike most fields, status, persistent and openuser fall back to "1" both when missing
		// and when the text is "null".
		status = param.getString("status", "1");
		if (status != null && status.equals("null"))
			status = "1";
		persistent = param.getString("persistent", "1");
		if (persistent != null && persistent.equals("null"))
			persistent = "1";
		openuser = param.getString("openuser", "1");
		if (openuser != null && openuser.equals("null"))
			openuser = "1";
		address = param.getString("address", "");
		if (address != null && address.equals("null"))
			address = "";
		parkname = param.getString("parkname", "");
		if (parkname != null && parkname.equals("null"))
			parkname = "";
		parkaddress = param.getString("parkaddress", "");
		if (parkaddress != null && parkaddress.equals("null"))
			parkaddress = "";
		// Read from the server key "levelshowname", not "agentlevelshow".
		agentlevelshow = param.getString("levelshowname", "");
		if (agentlevelshow != null && agentlevelshow.equals("null"))
			agentlevelshow = "";
		company = param.getString("company", "");
		if (company != null && company.equals("null"))
			company = "";
		memo = param.getString("memo", "");
		if (memo != null && memo.equals("null"))
			memo = "";
		regtime = param.getString("regtime", "");
		if (regtime != null && regtime.equals("null"))
			regtime = "";
		lastlogintime = param.getString("lastlogintime", "");
		if (lastlogintime != null && lastlogintime.equals("null"))
			lastlogintime = "";
		levelsdesc = param.getString("levelsdesc", "");
		if (levelsdesc != null && levelsdesc.equals("null"))
			levelsdesc = "";
		// Vehicle fields: a missing key or the text "null" leaves an empty string in each.
		carnum = param.getString("carnum", "");
		if (carnum != null && carnum.equals("null"))
			carnum = "";
		weights = param.getString("weights", "");
		if (weights != null && weights.equals("null"))
			weights = "";
		lengths = param.getString("lengths", "");
		if (lengths != null && lengths.equals("null"))
			lengths = "";
		cartypename = param.getString("cartypename", "");
		if (cartypename != null && cartypename.equals("null"))
			cartypename = "";
	}
}
