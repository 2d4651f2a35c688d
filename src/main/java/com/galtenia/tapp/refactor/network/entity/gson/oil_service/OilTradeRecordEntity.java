/*
 * Holds one trade record with source and target ids and names, an amount, a status,
 * activity-related ids and two long timestamps, and can be passed between Android components as a
 * Parcelable. Only the protected Parcel constructor is declared, so there is no no-argument
 * constructor; outside this package and its subclasses, instances come from
 * CREATOR.createFromParcel. The Parcel constructor and writeToParcel handle the same 19 fields in
 * the same order and must be changed together. Apart from the Parcelable methods, every method is
 * a plain getter or setter.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

import android.os.Parcel;
import android.os.Parcelable;

public class OilTradeRecordEntity implements Parcelable {

    private String id;
    private String transid;
    private String batchno;
    private int type;
    private String typename;
    private String detailid;
    /**
     * fromtjid and totjid are ints, while activitytjid is a String; changing a field's type means
     * changing its matching read and write calls in both Parcel methods.
     */
    private int fromtjid;
    private String fromname;
    private int totjid;
    private String toname;
    /**
     * The amount is kept as text; this class does no arithmetic on it and does not parse it.
     */
    private String amount;
    private int status;
    private String memo;
    private String activityid;
    private String activitycouponsid;
    private String activityuseprice;
    private String activitytjid;
    /**
     * updatetime and createtime are longs, moved with readLong/writeLong; this class does not fix
     * their unit.
     */
    private long updatetime;
    private long createtime;

    /**
     * Reads fields in the exact order writeToParcel writes them, ending with the two readLong
     * calls; Parcel values carry no names, so any mismatch shifts later values into the wrong
     * fields.
     */
    protected OilTradeRecordEntity(Parcel in) {
        id = in.readString();
        transid = in.readString();
        batchno = in.readString();
        type = in.readInt();
        typename = in.readString();
        detailid = in.readString();
        fromtjid = in.readInt();
        fromname = in.readString();
        totjid = in.readInt();
        toname = in.readString();
        amount = in.readString();
        status = in.readInt();
        memo = in.readString();
        activityid = in.readString();
        activitycouponsid = in.readString();
        activityuseprice = in.readString();
        activitytjid = in.readString();
        updatetime = in.readLong();
        createtime = in.readLong();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getBatchno() {
        return batchno;
    }

    public void setBatchno(String batchno) {
        this.batchno = batchno;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getDetailid() {
        return detailid;
    }

    public void setDetailid(String detailid) {
        this.detailid = detailid;
    }

    public int getFromtjid() {
        return fromtjid;
    }

    public void setFromtjid(int fromtjid) {
        this.fromtjid = fromtjid;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public int getTotjid() {
        return totjid;
    }

    public void setTotjid(int totjid) {
        this.totjid = totjid;
    }

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getActivityid() {
        return activityid;
    }

    public void setActivityid(String activityid) {
        this.activityid = activityid;
    }

    public String getActivitycouponsid() {
        return activitycouponsid;
    }

    public void setActivitycouponsid(String activitycouponsid) {
        this.activitycouponsid = activitycouponsid;
    }

    public String getActivityuseprice() {
        return activityuseprice;
    }

    public void setActivityuseprice(String activityuseprice) {
        this.activityuseprice = activityuseprice;
    }

    public String getActivitytjid() {
        return activitytjid;
    }

    public void setActivitytjid(String activitytjid) {
        this.activitytjid = activitytjid;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    /**
     * Returns 0 because only strings and numbers are written, no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract the Parcel constructor relies on; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(transid);
        dest.writeString(batchno);
        dest.writeInt(type);
        dest.writeString(typename);
        dest.writeString(detailid);
        dest.writeInt(fromtjid);
        dest.writeString(fromname);
        dest.writeInt(totjid);
        dest.writeString(toname);
        dest.writeString(amount);
        dest.writeInt(status);
        dest.writeString(memo);
        dest.writeString(activityid);
        dest.writeString(activitycouponsid);
        dest.writeString(activityuseprice);
        dest.writeString(activitytjid);
        dest.writeLong(updatetime);
        dest.writeLong(createtime);
    }

    /**
     * Required static field that Android uses to rebuild instances; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<OilTradeRecordEntity> CREATOR = new Creator<OilTradeRecordEntity>() {
        @Override
        public OilTradeRecordEntity createFromParcel(Parcel in) {
            return new OilTradeRecordEntity(in);
        }

        @Override
        public OilTradeRecordEntity[] newArray(int size) {
            return new OilTradeRecordEntity[size];
        }
    };
}
