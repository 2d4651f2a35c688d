/*
 * Holds a type entry as an id, a name and a parent id, with a list of child entries of the same
 * class so that a whole tree can be parceled at once. writeToParcel writes the three strings and
 * then the child list with writeTypedList. The Parcel constructor reads them back in that order
 * and rebuilds each child recursively through CREATOR.
 */
package com.galtenia.tapp.refactor.network.entity.gson.insurance;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InsuranceTypeBean implements Parcelable {

    private String typeid;
    private String typename;

    private String parenttypeid;

    /**
     * Null until set; writeTypedList writes a null list so that createTypedArrayList reads it back
     * as null, so null survives a parcel round trip.
     */
    private List<InsuranceTypeBean> subTypes;

    /**
     * No-argument constructor for building instances in code; all four fields start null.
     */
    public InsuranceTypeBean() {
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getParenttypeid() {
        return parenttypeid;
    }

    public void setParenttypeid(String parenttypeid) {
        this.parenttypeid = parenttypeid;
    }

    public List<InsuranceTypeBean> getSubTypes() {
        return subTypes;
    }

    public void setSubTypes(List<InsuranceTypeBean> subTypes) {
        this.subTypes = subTypes;
    }

    protected InsuranceTypeBean(Parcel in) {
        typeid = in.readString();
        typename = in.readString();
        parenttypeid = in.readString();
        // Reads the children through this class's own CREATOR, so each nested entry is rebuilt by
        // this same constructor, down to any depth.
        subTypes = in.createTypedArrayList(InsuranceTypeBean.CREATOR);
    }

    public static final Creator<InsuranceTypeBean> CREATOR = new Creator<InsuranceTypeBean>() {
        @Override
        public InsuranceTypeBean createFromParcel(Parcel in) {
            return new InsuranceTypeBean(in);
        }

        @Override
        public InsuranceTypeBean[] newArray(int size) {
            return new InsuranceTypeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeid);
        dest.writeString(typename);
        dest.writeString(parenttypeid);
        dest.writeTypedList(subTypes);
    }
}
