/*
 * Carries a freight search filter of start and end address, car type, car length and keywords, and
 * moves it between Android components through a Parcel; the server-map loader leaves every field
 * unchanged.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;

import com.galtenia.wall.remote.ParamMap;

public class InfoSearchKey extends BaseBean {

    public String startAddress;//出发地
    public String endAddress;//目的地
    public String carType;//车型
    public int carLength;//车长
    public String keywords;//关键字

    public InfoSearchKey() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startAddress);
        dest.writeString(endAddress);
        dest.writeString(carType);
        dest.writeInt(carLength);
        dest.writeString(keywords);
    }

    public static final Creator<InfoSearchKey> CREATOR = new Creator<InfoSearchKey>() {
        @Override
        public InfoSearchKey createFromParcel(Parcel in) {
            return new InfoSearchKey(in);
        }

        @Override
        public InfoSearchKey[] newArray(int size) {
            return new InfoSearchKey[size];
        }
    };

    private InfoSearchKey(Parcel in) {
        startAddress = in.readString();
        endAddress = in.readString();
        carType = in.readString();
        carLength = in.readInt();
        keywords = in.readString();
    }

    @Override
    public void loadFromServerMapData(ParamMap param) {

    }


}
