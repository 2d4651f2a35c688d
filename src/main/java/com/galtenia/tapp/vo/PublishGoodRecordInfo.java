/*
 * Holds one cargo record (id, route, cargo type, weight, required car type, details, state,
 * creation time and a selection flag) as public fields with bean-style accessors. It can be sent
 * through a Parcel: writeToParcel emits the values through the getters, and CREATOR rebuilds an
 * instance through the setters in the same sequence. Its loadFromServerMapData override has an
 * empty body, so a ParamMap passed to it changes nothing, and instances are filled only through
 * setters, direct field writes or a Parcel.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

public class PublishGoodRecordInfo extends BaseBean{
	/**货物记录ID*/
	public int iid;
	/**出发位置*/
	public String start_address;
	/**目的地*/
	public String end_address;
	/**货物类型*/
	public String record_good_type;
	/**货物重量*/
	public String record_good_weight;
	/**状态*/
	public String record_good_state;
	/**记录创建时间*/
	public String record_create_time;
	/**货物详情信息*/
	public String record_good_info;
	/**货物需要车型*/
	public String record_good_need_car;
	/**信息是否被选中*/
	public boolean record_ischecked;

	/**
	 * getId and setId read and write the field iid, so the accessor name and the field name
	 * differ.
	 */
	public int getId() {
		return iid;
	}

	public void setId(int id) {
		this.iid = id;
	}

	public String getStart_address() {
		return start_address;
	}

	public void setStart_address(String start_address) {
		this.start_address = start_address;
	}

	public String getEnd_address() {
		return end_address;
	}

	public void setEnd_address(String end_address) {
		this.end_address = end_address;
	}

	public String getRecord_good_type() {
		return record_good_type;
	}

	public void setRecord_good_type(String record_good_type) {
		this.record_good_type = record_good_type;
	}

	public String getRecord_good_weight() {
		return record_good_weight;
	}

	public void setRecord_good_weight(String record_good_weight) {
		this.record_good_weight = record_good_weight;
	}

	public String getRecord_good_need_car() {
		return record_good_need_car;
	}

	public void setRecord_good_need_car(String record_good_need_car) {
		this.record_good_need_car = record_good_need_car;
	}

	public String getRecord_create_time() {
		return record_create_time;
	}

	public void setRecord_create_time(String record_create_time) {
		this.record_create_time = record_create_time;
	}

	public String getRecord_good_info() {
		return record_good_info;
	}

	public void setRecord_good_info(String record_good_info) {
		this.record_good_info = record_good_info;
	}

	public boolean isRecord_ischecked() {
		return record_ischecked;
	}

	public void setRecord_ischecked(boolean record_ischecked) {
		this.record_ischecked = record_ischecked;
	}

	public String getRecord_good_state() {
		return record_good_state;
	}

	public void setRecord_good_state(String record_good_state) {
		this.record_good_state = record_good_state;
	}

	@Override
	public void loadFromServerMapData(ParamMap args) {
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel pracel, int flags) {
		// The order here is id, start, end, type, weight, needed car, info, state, create time,
		// then the flag. It differs from the field declaration order, and createFromParcel follows
		// this order, not the declarations.
		pracel.writeInt(getId());
		pracel.writeString(getStart_address());
		pracel.writeString(getEnd_address());
		pracel.writeString(getRecord_good_type());
		pracel.writeString(getRecord_good_weight());
		pracel.writeString(getRecord_good_need_car());
		pracel.writeString(getRecord_good_info());
		pracel.writeString(getRecord_good_state());
		pracel.writeString(getRecord_create_time());
		// Written as a one-element array, so the reader must supply an array of length 1 to read
		// it back.
		pracel.writeBooleanArray(new boolean[]{isRecord_ischecked()});
	}

	public static final Parcelable.Creator<PublishGoodRecordInfo> CREATOR = new Parcelable.Creator<PublishGoodRecordInfo>() {
		@Override
		public PublishGoodRecordInfo createFromParcel(Parcel pracel) {
			// Each read step matches a write step in writeToParcel by position and type;
			// reordering either side shifts every later string into the wrong field.
			PublishGoodRecordInfo pgri  = new PublishGoodRecordInfo();
			pgri.setId(pracel.readInt());
			pgri.setStart_address(pracel.readString());
			pgri.setEnd_address(pracel.readString());
			pgri.setRecord_good_type(pracel.readString());
			pgri.setRecord_good_weight(pracel.readString());
			pgri.setRecord_good_need_car(pracel.readString());
			pgri.setRecord_good_info(pracel.readString());
			pgri.setRecord_good_state(pracel.readString());
			pgri.setRecord_create_time(pracel.readString());
			boolean[] b = new boolean[1];
			pracel.readBooleanArray(b);
			pgri.setRecord_ischecked(b[0]);
			return pgri;
		}

		@Override
		public PublishGoodRecordInfo[] newArray(int size) {
			return new PublishGoodRecordInfo[size];
		}
	};
}
