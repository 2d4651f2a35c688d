/*
 * Holds three int values and five strings and carries them between Android components through a
 * Parcel. The protected constructor is reached through CREATOR. It reads the fields in exactly the
 * order writeToParcel writes them, so the two methods must stay in step. Adding, removing or
 * reordering a field in one without the other shifts every later read onto the wrong value. The
 * getters and setters read and write each field unchanged.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import android.os.Parcel;
import android.os.Parcelable;

public class QrCodeInfoBean implements Parcelable {

    private int busitype;
    private int subtype;
    private int certtype;
    private String accountType;
    private String tjid;
    private String yamt;
    private String head;
    private String name;

    /**
     * Reads the three ints before the five strings, matching writeToParcel. A read of the wrong
     * kind at any position corrupts the remainder of the object.
     */
    protected QrCodeInfoBean(Parcel in) {
        busitype = in.readInt();
        subtype = in.readInt();
        certtype = in.readInt();
        accountType = in.readString();
        tjid = in.readString();
        yamt = in.readString();
        head = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(busitype);
        dest.writeInt(subtype);
        dest.writeInt(certtype);
        dest.writeString(accountType);
        dest.writeString(tjid);
        dest.writeString(yamt);
        dest.writeString(head);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special object.
        return 0;
    }

    /**
     * Android looks this public static field up by name when it rebuilds the object from a Parcel,
     * so its name and modifiers must not change. newArray only allocates an empty array of the
     * requested size.
     */
    public static final Creator<QrCodeInfoBean> CREATOR = new Creator<QrCodeInfoBean>() {
        @Override
        public QrCodeInfoBean createFromParcel(Parcel in) {
            return new QrCodeInfoBean(in);
        }

        @Override
        public QrCodeInfoBean[] newArray(int size) {
            return new QrCodeInfoBean[size];
        }
    };

    public int getBusitype() {
        return busitype;
    }

    public void setBusitype(int busitype) {
        this.busitype = busitype;
    }

    public int getSubtype() {
        return subtype;
    }

    public void setSubtype(int subtype) {
        this.subtype = subtype;
    }

    public int getCerttype() {
        return certtype;
    }

    public void setCerttype(int certtype) {
        this.certtype = certtype;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public String getYamt() {
        return yamt;
    }

    public void setYamt(String yamt) {
        this.yamt = yamt;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
