/*
 * Holds one car record (id, start and end address, departure info, state, creation time, car info
 * and a selection flag) and lets Android carry it between components as a Parcelable.
 * writeToParcel and the CREATOR's createFromParcel form a pair: the reader must consume values in
 * exactly the order and types the writer emits, so any new field has to be added at the same
 * position in both.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class PublishCarRecordInfo implements Parcelable{
	/**车辆记录ID*/
	private int id;
	/**出发位置*/
	private String start_address;
	/**目的地*/
	private String end_address;
	/**发车信息*/
	private String record_info;
	/**记录状态*/
	private String record_state;
	/**记录创建时间*/
	private String record_create_time;
	/**车辆信息*/
	private String record_car_info;
	/**信息是否被选中*/
	private boolean record_ischecked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public String getRecord_info() {
		return record_info;
	}

	public void setRecord_info(String record_info) {
		this.record_info = record_info;
	}

	public String getRecord_state() {
		return record_state;
	}

	public void setRecord_state(String record_state) {
		this.record_state = record_state;
	}

	public String getRecord_create_time() {
		return record_create_time;
	}

	public void setRecord_create_time(String record_create_time) {
		this.record_create_time = record_create_time;
	}

	public String getRecord_car_info() {
		return record_car_info;
	}

	public void setRecord_car_info(String record_car_info) {
		this.record_car_info = record_car_info;
	}

	public boolean getRecord_ischecked() {
		return record_ischecked;
	}

	public void setRecord_ischecked(boolean record_ischecked) {
		this.record_ischecked = record_ischecked;
	}

	/**
	 * Returns 0 because no field holds a file descriptor, which is the only content flag
	 * Parcelable defines.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel pracel, int flags) {
		pracel.writeInt(id);
		pracel.writeString(start_address);
		pracel.writeString(end_address);
		pracel.writeString(record_info);
		pracel.writeString(record_state);
		pracel.writeString(record_create_time);
		pracel.writeString(record_car_info);
		// The flag is written as a one-element boolean array, so createFromParcel must read it
		// into an array of length 1; Parcel rejects a read whose array length differs from the
		// length written.
		pracel.writeBooleanArray(new boolean[]{record_ischecked});
	}

	public static final Parcelable.Creator<PublishCarRecordInfo> CREATOR = new Parcelable.Creator<PublishCarRecordInfo>() {
		@Override
		public PublishCarRecordInfo createFromParcel(Parcel source) {
			// Builds the instance through the no-arg constructor and setters, reading fields in
			// the same order writeToParcel wrote them; swapping two string reads would not fail,
			// it would silently put each value in the other field.
			PublishCarRecordInfo pcri = new PublishCarRecordInfo();
			pcri.setId(source.readInt());
			pcri.setStart_address(source.readString());
			pcri.setEnd_address(source.readString());
			pcri.setRecord_info(source.readString());
			pcri.setRecord_state(source.readString());
			pcri.setRecord_create_time(source.readString());
			pcri.setRecord_car_info(source.readString());
			boolean[] b = new boolean[1];
			source.readBooleanArray(b);
			pcri.setRecord_ischecked(b[0]);
			return pcri;
		}

		@Override
		public PublishCarRecordInfo[] newArray(int size) {
			return new PublishCarRecordInfo[size];
		}
	};
}
