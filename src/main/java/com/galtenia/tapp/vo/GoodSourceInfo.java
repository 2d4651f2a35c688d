/*
 * Represents one goods or vehicle listing with many string fields. It is loaded from a server
 * ParamMap and carried between components as a Parcelable. loadFromServerMapData fills only part
 * of the fields, while writeToParcel and the private Parcel constructor move all of them in a
 * fixed order. A few boolean helpers read the string flags by comparing them to literal codes.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

public class GoodSourceInfo extends BaseBean {
	public GoodSourceInfo() {
	}

	public String id;
	public String iid;
	public String info;
	public String pubtime;
	public String uname;
	public String phone;
	public String scity;
	public String ecity;
	public String gname;
	public String gweight;
	public String gwunit;
	public String url;
	public String address;
	public String openuser;
	public String scarLenght;
	public String ecarLenght;
	public String singlePrice;
	public String memo;
	public String carnum;
	public String pername;
	public String pername2;
	public String cartype;
	/**
	 * state and delaytime are the only int fields. Every other field is a String, including the
	 * numeric-looking flags.
	 */
	public int state;
	public String newrid;
	public int delaytime;
	public String tagids;
	public String infotype;
	public String transmittype; //是否是转载，0为不是转载
	public String isdispatcher; //是否承运商代发货，  0为不是，1为是
	public String iscargowner;
	public String tjid;
	public String cartypeid;
	public String isdriver; //是否司机身份
	public String cnumber;
	public String clength;
	public String ctype;
	public String sweight;
	public String gtype;
	public String startId;
	public String endId;
	public String apps;
	public String isincartteam;



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(iid);
		dest.writeString(info);
		dest.writeString(pubtime);
		dest.writeString(uname);
		dest.writeString(phone);
		dest.writeString(scity);
		dest.writeString(ecity);
		dest.writeString(gname);
		dest.writeString(gweight);
		dest.writeString(gwunit);
		dest.writeString(url);
		dest.writeString(address);
		dest.writeString(openuser);
		dest.writeString(scarLenght);
		dest.writeString(ecarLenght);
		dest.writeString(singlePrice);
		dest.writeString(memo);
		dest.writeString(carnum);
		dest.writeString(pername);
		dest.writeString(pername2);
		dest.writeString(cartype);
		// state and delaytime occupy int slots here, and the Parcel constructor reads them with
		// readInt at the same positions. Adding or moving a field therefore needs the same change
		// in both methods.
		dest.writeInt(state);
		dest.writeString(newrid);
		dest.writeInt(delaytime);
		dest.writeString(tagids);
		dest.writeString(infotype);
		dest.writeString(transmittype);
		dest.writeString(isdispatcher);
		dest.writeString(iscargowner);
		dest.writeString(tjid);
		dest.writeString(cartypeid);
		dest.writeString(isdriver);
		dest.writeString(cnumber);
		dest.writeString(clength);
		dest.writeString(ctype);
		dest.writeString(sweight);
		dest.writeString(gtype);
		dest.writeString(startId);
		dest.writeString(endId);
		dest.writeString(apps);
		dest.writeString(isincartteam);
	}

	public static final Parcelable.Creator<GoodSourceInfo> CREATOR = new Parcelable.Creator<GoodSourceInfo>() {
		@Override
		public GoodSourceInfo createFromParcel(Parcel in) {
			return new GoodSourceInfo(in);
		}

		public GoodSourceInfo[] newArray(int size) {
			return new GoodSourceInfo[size];
		}
	};

	private GoodSourceInfo(Parcel in) {
		id = in.readString();
		iid= in.readString();
		info = in.readString();
		pubtime = in.readString();
		uname = in.readString();
		phone = in.readString();
		scity = in.readString();
		ecity = in.readString();
		gname = in.readString();
		gweight = in.readString();
		gwunit = in.readString();
		url = in.readString();
		address = in.readString();
		openuser = in.readString();
		scarLenght = in.readString();
		ecarLenght = in.readString();
		singlePrice = in.readString();
		memo = in.readString();
		carnum = in.readString();
		pername = in.readString();
		pername2 = in.readString();
		cartype = in.readString();
		state = in.readInt();
		newrid = in.readString();
		delaytime = in.readInt();
		tagids = in.readString();
		infotype = in.readString();
		transmittype = in.readString();
		isdispatcher = in.readString();
		iscargowner = in.readString();
		tjid = in.readString();
		cartypeid = in.readString();
		isdriver = in.readString();
		cnumber = in.readString();
		clength = in.readString();
		ctype = in.readString();
		sweight = in.readString();
		gtype = in.readString();
		startId = in.readString();
		endId = in.readString();
		apps = in.readString();
		isincartteam = in.readString();
	}

	@Override
	public void loadFromServerMapData(ParamMap params) {
		// The fields not assigned here keep their Java defaults after a server load: null for
		// state's neighbours carnum, pername, pername2, cartype, scarLenght, ecarLenght,
		// singlePrice, cnumber, clength, ctype, sweight and gtype, and 0 for state.
		id = params.getString("id", "");
		newrid = params.getString("newrid", "");
		iid = params.getString("iid", "");
		// The server key for info is infotxt.
		info = params.getString("infotxt", "");
		pubtime = params.getString("pubtime", "");
		uname = params.getString("uname", "");
		phone = params.getString("phone", "");
		scity = params.getString("scity", "");
		ecity = params.getString("ecity", "");
		gname = params.getString("gname", "");
		gweight = params.getString("gweight", "");
		gwunit = params.getString("gwunit", "");
		url = params.getString("url", "");
		address = params.getString("address", "");
		// openuser falls back to "1", so inInService reports false for records without this key.
		openuser = params.getString("openuser", "1");
		delaytime = params.getInt("delaytime", 0);
		tagids = params.getString("tagids", "");
		infotype = params.getString("infotype", "");
		transmittype = params.getString("transmittype", "");
		isdispatcher = params.getString("isdispatcher", "");
		iscargowner = params.getString("iscargowner", "");
		tjid = params.getString("tjid", "");
		cartypeid = params.getString("cartypeid", "");
		isdriver = params.getString("isdriver", "");
		// startId and endId come from the scityids and ecityids keys.
		startId = params.getString("scityids", "");
		endId = params.getString("ecityids", "");
		apps = params.getString("apps","");
		memo = params.getString("memo","");
		// isincartteam falls back to "0" when the key is missing.
		isincartteam = params.getString("isincartteam", "0");
	}

	public boolean isCarType() {
		// True only when infotype is exactly "2". The "" fallback gives false.
		return "2".equals(infotype);
	}

	public boolean inInService() {
		// True only when openuser is exactly "0".
		return "0".equals(openuser);
	}

	public boolean isDipatcher() {
		// True only for "1". Both "0" and the "" fallback give false.
		return "1".equals(isdispatcher);
	}

	public boolean isRetransmit() {
		// Any value other than "0" counts, including the "" fallback, so a record loaded without a
		// transmittype key reports true.
		return !"0".equals(transmittype);
	}

	// 是否配置给车货源
	public boolean isToCheku(String transmittype){
		// Tests the transmittype argument, which shadows the field of the same name. Callers must
		// pass the value to check, and only "2" returns true.
		return "2".equals(transmittype);
	}
}
