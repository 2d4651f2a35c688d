/*
 * Holds one fuel type entry with a name, a type code, hnprice, optjid, a status and a creation
 * time, and can be passed between Android components as a Parcelable. A public no-argument
 * constructor lets code build an empty instance and fill it through setters, alongside the
 * protected Parcel constructor. That constructor reads the 8 fields in exactly the order
 * writeToParcel writes them, starting with the long createtime, so both must be edited together.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

import android.os.Parcel;
import android.os.Parcelable;

public class OilsTypeBean implements Parcelable {

    private long createtime;
    private String hnprice;
    private String id;
    private String oilname;
    private int oiltype;
    private String oilTypeName;
    private String optjid;
    private int status;

    public OilsTypeBean() {
    }

    /**
     * Parcel values carry no names; reading createtime with readLong first and status with readInt
     * last must mirror writeToParcel, or every following value lands in the wrong field.
     */
    protected OilsTypeBean(Parcel in) {
        createtime = in.readLong();
        hnprice = in.readString();
        id = in.readString();
        oilname = in.readString();
        oiltype = in.readInt();
        oilTypeName = in.readString();
        optjid = in.readString();
        status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the write order is what the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createtime);
        dest.writeString(hnprice);
        dest.writeString(id);
        dest.writeString(oilname);
        dest.writeInt(oiltype);
        dest.writeString(oilTypeName);
        dest.writeString(optjid);
        dest.writeInt(status);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray returns an array
     * of nulls.
     */
    public static final Creator<OilsTypeBean> CREATOR = new Creator<OilsTypeBean>() {
        @Override
        public OilsTypeBean createFromParcel(Parcel in) {
            return new OilsTypeBean(in);
        }

        @Override
        public OilsTypeBean[] newArray(int size) {
            return new OilsTypeBean[size];
        }
    };

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getHnprice() {
        return hnprice;
    }

    public void setHnprice(String hnprice) {
        this.hnprice = hnprice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOilname() {
        return oilname;
    }

    public void setOilname(String oilname) {
        this.oilname = oilname;
    }

    public int getOiltype() {
        return oiltype;
    }

    public void setOiltype(int oiltype) {
        this.oiltype = oiltype;
    }

    public String getOilTypeName() {
        return oilTypeName;
    }

    public void setOilTypeName(String oilTypeName) {
        this.oilTypeName = oilTypeName;
    }

    public String getOptjid() {
        return optjid;
    }

    public void setOptjid(String optjid) {
        this.optjid = optjid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
