/*
 * Describes an app update offered by the server: version code and name, download URL, publish
 * time, package size and change log. loadFromServerMapData fills it from a response map.
 * writeToParcel and the private Parcel constructor carry it between Android components in a
 * matching field order.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

/**
 * Description:检查app版本更新的接口
 */
public class Version extends BaseBean {


    public static final Parcelable.Creator<Version> CREATOR = new Parcelable.Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel source) {
            return new Version(source);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };

    //versionCode    int    Y    版本号(整型)
    public int versionCode;
    //versionName    String    Y    版本号(如 3.6)
    public String versionName;
    //appUrl    String    Y    新app下载地址
    public String url;
    //publishTime    String    Y    app发布时间
    public String publishtime;
    //length         新包的大小
    public long length;
    //changelog       升级日志
    public String changelog;

    public Version(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int, three strings, long and final string are read back in this same order by the
        // Parcel constructor; reordering one side corrupts the other.
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.url);
        dest.writeString(this.publishtime);
        dest.writeLong(this.length);
        dest.writeString(this.changelog);
    }

    private Version(Parcel in){
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.url = in.readString();
        this.publishtime = in.readString();
        this.length = in.readLong();
        this.changelog = in.readString();
    }

    @Override
    public void loadFromServerMapData(ParamMap map) {
        // The numeric fields fall back to "0", so those fallbacks parse to versionCode = 0 and
        // length = 0. The URL and publish time come from the keys appUrl and publishTime.
        versionCode = Integer.parseInt(map.getString("versionCode", "0"));
        versionName = map.getString("versionName","");
        url = map.getString("appUrl","");
        publishtime = map.getString("publishTime","");
        length = Long.parseLong(map.getString("length", "0"));
        changelog = map.getString("changelog", "");
    }

}
