/*
 * Record of ten string fields and an int count that can travel between Android components either
 * through Java serialization or as a Parcel. Its Parcel constructor and writeToParcel mirror each
 * other: both handle the same eleven fields in the same order, title through id, with count as the
 * only int. CREATOR rebuilds instances from a Parcel by calling the protected constructor.
 */
package com.galtenia.tapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class GrabLineBean implements Serializable, Parcelable {
    private String title;
    private String cartinfo;
    /**
     * Defaults to 0 when never set, and is written with writeInt, not writeString.
     */
    private int count;
    private String scity;
    private String ecity;
    private String cartlength;
    private String carttype;
    private String cartypeid;
    private String scityid;
    private String ecityid;
    private String id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCartinfo() {
        return cartinfo;
    }

    public void setCartinfo(String cartinfo) {
        this.cartinfo = cartinfo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getScity() {
        return scity;
    }

    public void setScity(String scity) {
        this.scity = scity;
    }

    public String getEcity() {
        return ecity;
    }

    public void setEcity(String ecity) {
        this.ecity = ecity;
    }

    public String getCartlength() {
        return cartlength;
    }

    public void setCartlength(String cartlength) {
        this.cartlength = cartlength;
    }

    public String getCarttype() {
        return carttype;
    }

    public void setCarttype(String carttype) {
        this.carttype = carttype;
    }

    public String getCartypeid() {
        return cartypeid;
    }

    public void setCartypeid(String cartypeid) {
        this.cartypeid = cartypeid;
    }

    public String getScityid() {
        return scityid;
    }

    public void setScityid(String scityid) {
        this.scityid = scityid;
    }

    public String getEcityid() {
        return ecityid;
    }

    public void setEcityid(String ecityid) {
        this.ecityid = ecityid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * No-arg constructor for callers that build the bean with setters. The Parcel constructor is
     * protected, so CREATOR is the public way to rebuild an instance from a Parcel.
     */
    public GrabLineBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so swapping two string reads silently puts one value into another field, and reading
     * the int at the wrong position shifts every read after it.
     */
    protected GrabLineBean(Parcel in) {
        title = in.readString();
        cartinfo = in.readString();
        count = in.readInt();
        scity = in.readString();
        ecity = in.readString();
        cartlength = in.readString();
        carttype = in.readString();
        cartypeid = in.readString();
        scityid = in.readString();
        ecityid = in.readString();
        id = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor, which is the only content this flag
        // would mark.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any new field must be written here and read in the Parcel constructor at the same
        // position.
        dest.writeString(title);
        dest.writeString(cartinfo);
        dest.writeInt(count);
        dest.writeString(scity);
        dest.writeString(ecity);
        dest.writeString(cartlength);
        dest.writeString(carttype);
        dest.writeString(cartypeid);
        dest.writeString(scityid);
        dest.writeString(ecityid);
        dest.writeString(id);
    }

    public static final Creator<GrabLineBean> CREATOR = new Creator<GrabLineBean>() {
        @Override
        public GrabLineBean createFromParcel(Parcel in) {
            return new GrabLineBean(in);
        }

        @Override
        public GrabLineBean[] newArray(int size) {
            return new GrabLineBean[size];
        }
    };
}
