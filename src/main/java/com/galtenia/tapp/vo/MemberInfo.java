/*
 * Represents a group member with ids, name, mobile, last login time and an active flag. It is
 * built from a server parameter map or restored from a Parcel in the same field order it was
 * written.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;

import com.galtenia.wall.remote.ParamMap;

public class MemberInfo extends BaseBean {
    public String tjid;
    public String name;
    public String mobile;
    public String gtype;
    public String lastlogin;
    public int active;


    public MemberInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tjid);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(gtype);
        dest.writeString(lastlogin);
        dest.writeInt(active);
    }

    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel in) {
            return new MemberInfo(in);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };

    private MemberInfo(Parcel in) {
        tjid = in.readString();
        name = in.readString();
        mobile = in.readString();
        gtype = in.readString();
        lastlogin = in.readString();
        active = in.readInt();
    }

    @Override
    public void loadFromServerMapData(ParamMap param) {
        tjid = param.getString("tjid", "");
        name = param.getString("name", "");
        mobile = param.getString("mobile", "");
        lastlogin = param.getString("lastlogin", "");
        active = param.getInt("active", 0);
    }
}
