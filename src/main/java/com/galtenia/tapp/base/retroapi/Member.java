/*
 * A user's tjid, name and mobile, passed between screens as a Parcelable.
 */
package com.galtenia.tapp.base.retroapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user recommended for or invited into a union.
 */
public class Member implements Parcelable {
    /**
     * Fields are public and set directly; Member keeps the inherited Object equals, so two
     * parcelled copies are distinct objects.
     */
    public String tjid;
    public String name;
    public String mobile;

    public Member() {
    }

    protected Member(Parcel in) {
        // Read order matches writeToParcel: tjid, name, mobile.
        tjid = in.readString();
        name = in.readString();
        mobile = in.readString();
    }

    /**
     * Lets Android rebuild Members and arrays of them from a parcel.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tjid);
        dest.writeString(name);
        dest.writeString(mobile);
    }
}
