/*
 * Describes one partner within a group, with contact data, the group it belongs to in tagid, and
 * its gtype. It is restored from a Parcel in writing order or filled from a server parameter map.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;

import com.galtenia.wall.remote.ParamMap;

public class PartnerDetail extends BaseBean {

    public String tjid;

    public String name;

    public String tagid;

    public String mobile;

    public String gtype; //货代、调度。。。。。。

    public String lastlogin;

    public int active;

    public PartnerDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tjid);
        dest.writeString(name);
        dest.writeString(tagid);
        dest.writeString(mobile);
        dest.writeString(gtype);
        dest.writeString(lastlogin);
        dest.writeInt(active);
    }

    public static final Creator<PartnerDetail> CREATOR = new Creator<PartnerDetail>() {
        @Override
        public PartnerDetail createFromParcel(Parcel in) {
            return new PartnerDetail(in);
        }

        @Override
        public PartnerDetail[] newArray(int size) {
            return new PartnerDetail[size];
        }
    };

    private PartnerDetail(Parcel in) {
        tjid = in.readString();
        name = in.readString();
        tagid = in.readString();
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
