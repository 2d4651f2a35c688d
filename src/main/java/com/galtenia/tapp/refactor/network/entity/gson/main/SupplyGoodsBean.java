/*
 * Carries one goods listing record and lets it pass between Android components as a Parcelable.
 * writeToParcel flattens the sixteen fields into the Parcel in a fixed order, and CREATOR rebuilds
 * an object by handing the Parcel to the protected constructor, which reads them back in that same
 * order. The getters and setters only read and replace fields and do not validate. Because the
 * Parcel holds no field names, the write sequence and the read sequence form a single contract
 * that must change together.
 */
package com.galtenia.tapp.refactor.network.entity.gson.main;

import android.os.Parcel;
import android.os.Parcelable;

public class SupplyGoodsBean implements Parcelable{

    private String iid;
    private String title;
    private String cartinfo;
    /**
     * pubdate is a long, and tjid, status, source and infoclass are ints, so unlike the String
     * fields they hold 0 rather than null when unset, and that 0 travels through the Parcel
     * unchanged.
     */
    private long pubdate;
    private int tjid;
    private String uname;
    private String phone;
    private String address;
    private int status;
    private int source;
    private int infoclass;
    /**
     * price is text, not a number, so callers must parse it before doing any arithmetic.
     */
    private String price;
    private String punit;
    private String memo;
    private String hyid;
    private String head;

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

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

    public long getPubdate() {
        return pubdate;
    }

    public void setPubdate(long pubdate) {
        this.pubdate = pubdate;
    }

    public int getTjid() {
        return tjid;
    }

    public void setTjid(int tjid) {
        this.tjid = tjid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getInfoclass() {
        return infoclass;
    }

    public void setInfoclass(int infoclass) {
        this.infoclass = infoclass;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPunit() {
        return punit;
    }

    public void setPunit(String punit) {
        this.punit = punit;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getHyid() {
        return hyid;
    }

    public void setHyid(String hyid) {
        this.hyid = hyid;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    /**
     * Returning 0 declares that the flattened form holds no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write uses the method for its field's type, so the reader must call readString,
     * readLong and readInt at exactly the same positions; for example, pubdate is the fourth value
     * and is written with writeLong, so the fourth read must be readLong, or every later field is
     * shifted and misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and the matching readString gives null back, so unset String
        // fields survive the round trip.
        dest.writeString(this.iid);
        dest.writeString(this.title);
        dest.writeString(this.cartinfo);
        dest.writeLong(this.pubdate);
        dest.writeInt(this.tjid);
        dest.writeString(this.uname);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeInt(this.status);
        dest.writeInt(this.source);
        dest.writeInt(this.infoclass);
        dest.writeString(this.price);
        dest.writeString(this.punit);
        dest.writeString(this.memo);
        dest.writeString(this.hyid);
        dest.writeString(this.head);
    }

    /**
     * This is the only constructor declared, so Java supplies no no-argument one, and code outside
     * this package and its subclasses can reach it only through CREATOR.
     */
    protected SupplyGoodsBean(Parcel in) {
        this.iid = in.readString();
        this.title = in.readString();
        this.cartinfo = in.readString();
        this.pubdate = in.readLong();
        this.tjid = in.readInt();
        this.uname = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.status = in.readInt();
        this.source = in.readInt();
        this.infoclass = in.readInt();
        this.price = in.readString();
        this.punit = in.readString();
        this.memo = in.readString();
        this.hyid = in.readString();
        this.head = in.readString();
    }

    /**
     * CREATOR is the static field the Android framework looks up by name to unparcel this type;
     * createFromParcel delegates to the protected constructor, and newArray allocates an array of
     * the requested size filled with nulls.
     */
    public static final Parcelable.Creator<SupplyGoodsBean> CREATOR = new Parcelable.Creator<SupplyGoodsBean>() {
        @Override
        public SupplyGoodsBean createFromParcel(Parcel source) {
            return new SupplyGoodsBean(source);
        }

        @Override
        public SupplyGoodsBean[] newArray(int size) {
            return new SupplyGoodsBean[size];
        }
    };
}
