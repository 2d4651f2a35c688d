/*
 * Trade record with public fields that can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order,
 * because a Parcel is read back in sequence. A new field has to go at the same position in both.
 * CREATOR lets the framework rebuild single instances and arrays from a Parcel.
 */
package com.tj.niuyun.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TradItem implements Parcelable {
    public String tradename;
    public String outertradeinfo;
    public double money;
    public String memo;
    public String id;
    public String transid;
    public String outertradeid;
    public String tradetime;
    public String username;
    public String tradetjid;

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tradename);
        dest.writeString(this.outertradeinfo);
        // money is the only non-string field. The reader must call readDouble at this same
        // position, or every later field is read out of step.
        dest.writeDouble(this.money);
        dest.writeString(this.memo);
        dest.writeString(this.id);
        dest.writeString(this.transid);
        dest.writeString(this.outertradeid);
        dest.writeString(this.tradetime);
        dest.writeString(this.username);
        dest.writeString(this.tradetjid);
    }

    protected TradItem(Parcel in) {
        this.tradename = in.readString();
        this.outertradeinfo = in.readString();
        this.money = in.readDouble();
        this.memo = in.readString();
        this.id = in.readString();
        this.transid = in.readString();
        this.outertradeid = in.readString();
        this.tradetime = in.readString();
        this.username = in.readString();
        this.tradetjid = in.readString();
    }

    public static final Creator<TradItem> CREATOR = new Creator<TradItem>() {
        @Override
        public TradItem createFromParcel(Parcel source) {
            return new TradItem(source);
        }

        @Override
        public TradItem[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new TradItem[size];
        }
    };
}
