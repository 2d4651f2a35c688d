/*
 * Holds one published record, used for both car and cargo postings, with status, timing,
 * publisher, route, goods or vehicle details and price fields, almost all kept as strings.
 * Instances are filled in two ways: loadFromServerMapData copies each field from a ParamMap under
 * a key equal to its field name, and the Parcel constructor restores a copy written by
 * writeToParcel. The only int field, type, is parsed from text on the map path and written as an
 * int on the Parcel path.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

/**
 * 发布纪录(车,货)
 */
public class PublishRecordInfo extends BaseBean {

	public String id;
	public String pubstatus;//发布状态
	public String status;//上架状态
	public String content;
	public String pubtimes;//提醒未使用次数
	/**
	 * Stored as an int, unlike its neighbours; loadFromServerMapData parses it from text.
	 */
	public int type;
	public String lastpubtime;//最后一次发布时间
	public String successtime;//撮合时间
	public String createtime;//创建时间
	public String uname;//发布者姓名
	public String phone;//发布者电话
	public String scity;
	public String ecity;
	public String gname;//货物名/车型
	public String gweight;
	public String gwunit;//货物单位/车长的单位
	public String cartype;//车型
	public String carcount;//车的辆数
	public String carlen;//首部车长
	public String price;//货物的运费
	public String punit;//货物运费的单位
	public String memo;//公布信息
	public String carttype;//车辆类型
	public String gtype;//货物类型

	public PublishRecordInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(pubstatus);
		dest.writeString(status);
		dest.writeString(content);
		dest.writeString(pubtimes);
		// type is the only int in the sequence, so the Parcel constructor must call readInt at
		// this same sixth position.
		dest.writeInt(type);
		dest.writeString(lastpubtime);
		dest.writeString(successtime);
		dest.writeString(createtime);
		dest.writeString(uname);
		dest.writeString(phone);
		dest.writeString(scity);
		dest.writeString(ecity);
		dest.writeString(gname);
		dest.writeString(gweight);
		dest.writeString(gwunit);
		dest.writeString(cartype);
		dest.writeString(carcount);
		dest.writeString(carlen);
		dest.writeString(price);
		dest.writeString(punit);
		dest.writeString(memo);
		dest.writeString(carttype);
		dest.writeString(gtype);
	}

	public static final Parcelable.Creator<PublishRecordInfo> CREATOR = new Parcelable.Creator<PublishRecordInfo>() {
		@Override
		public PublishRecordInfo createFromParcel(Parcel in) {
			return new PublishRecordInfo(in);
		}

		@Override
		public PublishRecordInfo[] newArray(int size) {
			return new PublishRecordInfo[size];
		}
	};

	/**
	 * Private, so outside code reaches it only through CREATOR. The reads follow writeToParcel one
	 * for one: 23 strings with a single int in sixth place.
	 */
	private PublishRecordInfo(Parcel in) {
		id = in.readString();
		pubstatus = in.readString();
		status = in.readString();
		content = in.readString();
		pubtimes = in.readString();
		type = in.readInt();
		lastpubtime = in.readString();
		successtime = in.readString();
		createtime = in.readString();
		uname = in.readString();
		phone = in.readString();
		scity = in.readString();
		ecity = in.readString();
		gname = in.readString();
		gweight = in.readString();
		gwunit = in.readString();
		cartype = in.readString();
		carcount = in.readString();
		carlen = in.readString();
		price = in.readString();
		punit = in.readString();
		memo = in.readString();
		carttype = in.readString();
		gtype = in.readString();
	}

	@Override
	public void loadFromServerMapData(ParamMap args) {
		this.id = args.getString("id", "");
		this.pubstatus = args.getString("pubstatus", "");
		this.status = args.getString("status", "");
		this.content = args.getString("content", "");
		this.pubtimes = args.getString("pubtimes", "");
		// Integer.parseInt accepts only decimal integer text. A map value of "3" gives 3, but an
		// empty or non-numeric value throws NumberFormatException, and the fields below are then
		// left unfilled.
		this.type = Integer.parseInt(args.getString("type", "0"));
		this.lastpubtime = args.getString("lastpubtime", "");
		this.successtime = args.getString("successtime", "");
		this.createtime = args.getString("createtime", "");
		this.uname = args.getString("uname", "");
		this.phone = args.getString("phone", "");
		this.scity = args.getString("scity", "");
		this.ecity = args.getString("ecity", "");
		this.gname = args.getString("gname", "");
		this.gweight = args.getString("gweight", "");
		this.gwunit = args.getString("gwunit", "");
		this.cartype = args.getString("cartype", "");
		this.carcount = args.getString("carcount", "");
		this.carlen = args.getString("carlen", "");
		this.price = args.getString("price", "");
		this.punit = args.getString("punit", "");
		this.memo = args.getString("memo", "");
		this.carttype = args.getString("carttype", "");
		this.gtype = args.getString("gtype", "");
	}

}
