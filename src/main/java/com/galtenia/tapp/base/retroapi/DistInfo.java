/*
 * A departure district with an id and a name that travels as a Parcelable; two items with the same
 * id are equal whatever their names.
 */
package com.galtenia.tapp.base.retroapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Departure district item the union screens pick and send back by id.
 */
public class DistInfo implements Parcelable {
    private String id;
    private String name;

    public DistInfo() {
    }

    protected DistInfo(Parcel in) {
        // Same order as writeToParcel, id first and then name; the two must stay in step.
        id = in.readString();
        name = in.readString();
    }

    /**
     * Used by Parcel to create items and arrays when reading them back.
     */
    public static final Creator<DistInfo> CREATOR = new Creator<DistInfo>() {
        @Override
        public DistInfo createFromParcel(Parcel in) {
            return new DistInfo(in);
        }

        @Override
        public DistInfo[] newArray(int size) {
            return new DistInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Items read back from a parcel are new objects, so the selected lists compare them by id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DistInfo)) return false;
        DistInfo other = (DistInfo) o;
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public int hashCode() {
        // The hash agrees with equals by using the id only; two items with null ids are equal and
        // both hash to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
