/*
 * Holds one level record with its recommendation count, reward amount and yearly figures, filled
 * either from a server parameter map or from a Parcel. loadFromServerMapData reads each numeric
 * field as a string with a default of "0" and then parses it, while writeToParcel and the private
 * constructor must keep one shared field order.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;

import com.galtenia.wall.remote.ParamMap;

public class LevelInfo extends BaseBean {
    public int id;
    public String name;//名字
    public int pnum;//推荐数
    public int pmoney;//奖励金额
    public int internallevel;
    public int traininglimit;
    public int firstyearprofit;
    public int nextyearpercent;
    public String createtime;
    public String memo;

    public LevelInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(pnum);
        dest.writeInt(pmoney);
        dest.writeInt(internallevel);
        dest.writeInt(traininglimit);
        dest.writeInt(firstyearprofit);
        dest.writeInt(nextyearpercent);
        dest.writeString(createtime);
        dest.writeString(memo);
    }

    public static final Creator<LevelInfo> CREATOR = new Creator<LevelInfo>() {
        @Override
        public LevelInfo createFromParcel(Parcel in) {
            return new LevelInfo(in);
        }

        @Override
        public LevelInfo[] newArray(int size) {
            return new LevelInfo[size];
        }
    };

    private LevelInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        pnum = in.readInt();
        pmoney = in.readInt();
        internallevel = in.readInt();
        traininglimit = in.readInt();
        firstyearprofit = in.readInt();
        nextyearpercent = in.readInt();
        createtime = in.readString();
        memo = in.readString();
    }

    @Override
    public void loadFromServerMapData(ParamMap param) {
        id = Integer.parseInt(param.getString("id", "0"));
        name = param.getString("name", "");
        pnum = Integer.parseInt(param.getString("pnum", "0"));
        pmoney = Integer.parseInt(param.getString("pmoney", "0"));
        internallevel = Integer.parseInt(param.getString("internallevel", "0"));
        traininglimit = Integer.parseInt(param.getString("traininglimit", "0"));
        firstyearprofit = Integer.parseInt(param.getString("firstyearprofit", "0"));
        nextyearpercent = Integer.parseInt(param.getString("nextyearpercent", "0"));
        createtime = param.getString("createtime", "");
        memo = param.getString("memo", "");
    }
}
