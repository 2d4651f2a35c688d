/*
 * Holds a record of eight String fields (id, tjid and three point and station pairs) plus the long
 * createtime, and moves it between Android components as a Parcelable. writeToParcel emits the
 * eight Strings and then the long, and the protected constructor, reached through CREATOR, reads
 * them in the same order. The two sequences must be edited together, because the Parcel carries
 * only values, not names.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverRouteEntity implements Parcelable {

    private String id;
    private String tjid;
    private String spoint;
    private String startstation;
    private String mpoint;
    private String middlestation;
    private String endpoint;
    private String endstation;
    /**
     * createtime is the only non-String field, so it holds 0 rather than null when unset, and it
     * is written last with writeLong.
     */
    private long createtime;

    /**
     * No other constructor exists, so outside this package and its subclasses an instance can only
     * be built from a Parcel through CREATOR.
     */
    protected DriverRouteEntity(Parcel in) {
        id = in.readString();
        tjid = in.readString();
        spoint = in.readString();
        startstation = in.readString();
        mpoint = in.readString();
        middlestation = in.readString();
        endpoint = in.readString();
        endstation = in.readString();
        // readLong must stay last to match writeToParcel; moving it earlier would read the wrong
        // bytes for createtime and for every field after it.
        createtime = in.readLong();
    }



    public static final Creator<DriverRouteEntity> CREATOR = new Creator<DriverRouteEntity>() {
        @Override
        public DriverRouteEntity createFromParcel(Parcel in) {
            return new DriverRouteEntity(in);
        }

        @Override
        public DriverRouteEntity[] newArray(int size) {
            return new DriverRouteEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tjid);
        dest.writeString(spoint);
        dest.writeString(startstation);
        dest.writeString(mpoint);
        dest.writeString(middlestation);
        dest.writeString(endpoint);
        dest.writeString(endstation);
        dest.writeLong(createtime);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public String getSpoint() {
        return spoint;
    }

    public void setSpoint(String spoint) {
        this.spoint = spoint;
    }

    public String getStartstation() {
        return startstation;
    }

    public void setStartstation(String startstation) {
        this.startstation = startstation;
    }

    public String getMpoint() {
        return mpoint;
    }

    public void setMpoint(String mpoint) {
        this.mpoint = mpoint;
    }

    public String getMiddlestation() {
        return middlestation;
    }

    public void setMiddlestation(String middlestation) {
        this.middlestation = middlestation;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getEndstation() {
        return endstation;
    }

    public void setEndstation(String endstation) {
        this.endstation = endstation;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    /**
     * Returns 0, like the other Parcelable types here, meaning the flattened data holds no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
