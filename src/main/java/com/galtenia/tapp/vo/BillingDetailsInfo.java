/*
 * Stores one billing entry in private fields behind getters and setters and makes it Parcelable.
 * It has no server loader. CREATOR builds an instance with the implicit default constructor and
 * fills it through the setters, reading values in the order writeToParcel wrote them.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 账单信息实体
 * 
 * */
public class BillingDetailsInfo implements Parcelable {

	private int id;// Billing ID

	private String billing_type;// Billing type

	private float billing_money;// Billing money

	private String billing_info;// Billing info

	private String billing_time;// Billing time

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBilling_type() {
		return billing_type;
	}

	public void setBilling_type(String billing_type) {
		this.billing_type = billing_type;
	}

	public float getBilling_money() {
		return billing_money;
	}

	public void setBilling_money(float billing_money) {
		this.billing_money = billing_money;
	}

	public String getBilling_info() {
		return billing_info;
	}

	public void setBilling_info(String billing_info) {
		this.billing_info = billing_info;
	}

	public String getBilling_time() {
		return billing_time;
	}

	public void setBilling_time(String billing_time) {
		this.billing_time = billing_time;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeInt(this.id);
		parcel.writeString(this.billing_type);
		// Money travels as a float, so the reader must use readFloat at this same slot.
		parcel.writeFloat(this.billing_money);
		parcel.writeString(this.billing_info);
		parcel.writeString(this.billing_time);
	}

	public static final Parcelable.Creator<BillingDetailsInfo> CREATOR = new Parcelable.Creator<BillingDetailsInfo>() {

		@Override
		public BillingDetailsInfo createFromParcel(Parcel parcel) {
			// Each setter call consumes the next value from the parcel, so these calls must stay
			// in the write order: id, type, money, info, time.
			BillingDetailsInfo info = new BillingDetailsInfo();
			info.setId(parcel.readInt());
			info.setBilling_type(parcel.readString());
			info.setBilling_money(parcel.readFloat());
			info.setBilling_info(parcel.readString());
			info.setBilling_time(parcel.readString());
			return info;
		}

		@Override
		public BillingDetailsInfo[] newArray(int size) {
			return new BillingDetailsInfo[size];
		}

	};

}
