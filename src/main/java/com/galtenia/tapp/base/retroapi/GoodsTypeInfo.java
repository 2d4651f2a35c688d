/*
 * A goods type with an id and a name, passed between screens as a Parcelable and compared only by
 * id, so a list check such as contains finds a parcelled copy.
 */
package com.galtenia.tapp.base.retroapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Goods type item the union screens pick and send back by id.
 */
public class GoodsTypeInfo implements Parcelable {
    private String id;
    private String name;

    public GoodsTypeInfo() {
    }

    protected GoodsTypeInfo(Parcel in) {
        // Must read id then name, the order writeToParcel uses.
        id = in.readString();
        name = in.readString();
    }

    /**
     * The static CREATOR Android requires to rebuild this class from a parcel.
     */
    public static final Creator<GoodsTypeInfo> CREATOR = new Creator<GoodsTypeInfo>() {
        @Override
        public GoodsTypeInfo createFromParcel(Parcel in) {
            return new GoodsTypeInfo(in);
        }

        @Override
        public GoodsTypeInfo[] newArray(int size) {
            return new GoodsTypeInfo[size];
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
        if (!(o instanceof GoodsTypeInfo)) return false;
        GoodsTypeInfo other = (GoodsTypeInfo) o;
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public int hashCode() {
        // Built from the id alone so it stays consistent with equals; a null id gives 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
