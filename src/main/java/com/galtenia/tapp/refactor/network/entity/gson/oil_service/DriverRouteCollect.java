/*
 * Holds an id and a boolean flag and parcels them so they can be passed between Android
 * components. The protected constructor, reached through CREATOR, reads back exactly what
 * writeToParcel writes: a String followed by one byte.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

import android.os.Parcel;
import android.os.Parcelable;

public class DriverRouteCollect implements Parcelable {
    private String id;
    private boolean isHave;

    protected DriverRouteCollect(Parcel in) {
        id = in.readString();
        // The flag travels as a single byte, written as 1 or 0, and any non-zero byte reads back
        // as true, so the two lines must keep the same encoding.
        isHave = in.readByte() != 0;
    }

    public static final Creator<DriverRouteCollect> CREATOR = new Creator<DriverRouteCollect>() {
        @Override
        public DriverRouteCollect createFromParcel(Parcel in) {
            return new DriverRouteCollect(in);
        }

        @Override
        public DriverRouteCollect[] newArray(int size) {
            return new DriverRouteCollect[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIsHave() {
        return isHave;
    }

    public void setIsHave(boolean isHave) {
        this.isHave = isHave;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeByte((byte) (isHave ? 1 : 0));
    }
}
