/*
 * Parcelable holder for four string values (phone, amt, orderid, bindid) used when enabling quick
 * payment; the Parcel constructor and writeToParcel must list the fields in the same order so
 * values survive being passed through an Intent or Bundle.
 */
package com.galtenia.tapp.refactor.network.entity.other;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述:开通快捷
 */
public class FastPaymentBean implements Parcelable {
    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates, so
     * every slot starts as null.
     */
    public static final Creator<FastPaymentBean> CREATOR = new Creator<FastPaymentBean>() {
        @Override
        public FastPaymentBean createFromParcel(Parcel source) {
            return new FastPaymentBean(source);
        }

        @Override
        public FastPaymentBean[] newArray(int size) {
            return new FastPaymentBean[size];
        }
    };
    private String phone;

    public FastPaymentBean() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getBindid() {
        return bindid;
    }

    public void setBindid(String bindid) {
        this.bindid = bindid;
    }

    private String amt;
    private String orderid;
    private String bindid;

    /**
     * Reads strings in exactly the order writeToParcel writes them; adding a field means adding it
     * to both at the same position.
     */
    protected FastPaymentBean(Parcel in) {
        this.phone = in.readString();
        this.amt = in.readString();
        this.orderid = in.readString();
        this.bindid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phone);
        dest.writeString(this.amt);
        dest.writeString(this.orderid);
        dest.writeString(this.bindid);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }
}
