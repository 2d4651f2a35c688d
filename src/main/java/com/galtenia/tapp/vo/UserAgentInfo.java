/*
 * Holds one agent entry (referrer id, name, phone, card number and type, city, registration time,
 * parking lot name and address, level name, id card and a persistent field), all as strings. It is
 * filled from a server ParamMap by loadFromServerMapData, or copied through a Parcel by
 * writeToParcel and the private Parcel constructor in the same twelve-field order.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.wall.remote.ParamMap;

/**
 * 我的代理人
 */
public class UserAgentInfo extends BaseBean {

    public String tjid;;//推荐人ID
    public String name;//被推荐人名字
    public String mobile;//电话
    public String cardno;//手机银行卡号
    public String cardtype;//卡类型
    public String city;
    public String regtime;//注册时间
    public String parkname;//停车场
    public String parkaddress;//停车场地址
    public String levelshowname;//等级
    public String idcard;
    public String persistent;

    public UserAgentInfo() {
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
        dest.writeString(cardno);
        dest.writeString(cardtype);
        dest.writeString(city);
        dest.writeString(regtime);
        dest.writeString(parkname);
        dest.writeString(parkaddress);
        dest.writeString(levelshowname);
        dest.writeString(idcard);
        dest.writeString(persistent);
    }

    public static final Parcelable.Creator<UserAgentInfo> CREATOR = new Parcelable.Creator<UserAgentInfo>() {
        @Override
        public UserAgentInfo createFromParcel(Parcel in) {
            return new UserAgentInfo(in);
        }

        @Override
        public UserAgentInfo[] newArray(int size) {
            return new UserAgentInfo[size];
        }
    };

    /**
     * Reads twelve strings in the exact order writeToParcel writes them; a new field must be
     * inserted at the same position in both.
     */
    private UserAgentInfo(Parcel in) {
        tjid = in.readString();
        name = in.readString();
        mobile = in.readString();
        cardno = in.readString();
        cardtype = in.readString();
        city = in.readString();
        regtime = in.readString();
        parkname = in.readString();
        parkaddress = in.readString();
        levelshowname = in.readString();
        idcard = in.readString();
        persistent = in.readString();
    }

    @Override
    public void loadFromServerMapData(ParamMap args) {
        this.tjid = args.getString("tjid", "");
        this.name = args.getString("name", "");
        this.mobile = args.getString("mobile", "");
        this.cardno = args.getString("cardno", "");
        this.cardtype = args.getString("cardtype", "");
        this.city = args.getString("city", "");
        this.regtime = args.getString("regtime", "");
        this.parkname = args.getString("parkname", "");
        this.parkaddress = args.getString("parkaddress", "");
        this.levelshowname = args.getString("levelshowname", "");
        // A value that arrives as the literal four-character text "null" is replaced by "", so
        // "null" becomes "" while "gold" stays "gold". Only levelshowname, idcard and persistent
        // get this treatment; name or city arriving as "null" is kept as is. The != null test
        // keeps the equals call from throwing if getString yields null.
        if (levelshowname != null && levelshowname.equals("null")) {
            levelshowname = "";
        }
        this.idcard = args.getString("idcard", "");
        if (idcard != null && idcard.equals("null")) {
            idcard = "";
        }
        this.persistent = args.getString("persistent", "");
        if (persistent != null && persistent.equals("null")) {
            persistent = "";
        }
    }

}
