/*
 * A line from a start city to an end district, kept with its id and the district's city names as
 * one string, and carried between screens as a Parcelable. Two routes are equal when their ids
 * match, even if their names differ.
 */
package com.galtenia.tapp.base.retroapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A union line: from a start city to an end district made of several cities.
 */
public class RouteInfo implements Parcelable {
    private String id;
    private String startcityname;
    private String enddistrictname;
    /**
     * One string; nothing in this class splits it.
     */
    private String districtcitynames;

    public RouteInfo() {
    }

    protected RouteInfo(Parcel in) {
        // All four strings are read in the order writeToParcel writes them; a new field must go in
        // at the same place in both.
        id = in.readString();
        startcityname = in.readString();
        enddistrictname = in.readString();
        districtcitynames = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild routes and route arrays from a parcel.
     */
    public static final Creator<RouteInfo> CREATOR = new Creator<RouteInfo>() {
        @Override
        public RouteInfo createFromParcel(Parcel in) {
            return new RouteInfo(in);
        }

        @Override
        public RouteInfo[] newArray(int size) {
            return new RouteInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartcityname() {
        return startcityname;
    }

    public void setStartcityname(String startcityname) {
        this.startcityname = startcityname;
    }

    public String getEnddistrictname() {
        return enddistrictname;
    }

    public void setEnddistrictname(String enddistrictname) {
        this.enddistrictname = enddistrictname;
    }

    public String getDistrictcitynames() {
        return districtcitynames;
    }

    public void setDistrictcitynames(String districtcitynames) {
        this.districtcitynames = districtcitynames;
    }

    /**
     * Routes read back from a parcel are new objects, so the selected lists compare them by id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RouteInfo)) return false;
        RouteInfo other = (RouteInfo) o;
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public int hashCode() {
        // Uses only the id, as equals does; a null id hashes to 0, so routes without ids share one
        // hash.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(startcityname);
        dest.writeString(enddistrictname);
        dest.writeString(districtcitynames);
    }
}
