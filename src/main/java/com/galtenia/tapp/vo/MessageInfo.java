/*
 * Stores one message record, fills it from a server parameter map and passes it through a Parcel.
 * Every field is a String, so the read order in the private constructor mirrors writeToParcel one
 * to one.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;

import com.galtenia.wall.remote.ParamMap;

public class MessageInfo extends BaseBean {
    public String id;
    public String tjid;
    public String msgtype;
    public String conent;
    public String readflag;
    public String createtime;
    public String params;
    public String dtype;


    public MessageInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(tjid);
        dest.writeString(msgtype);
        dest.writeString(conent);
        dest.writeString(readflag);
        dest.writeString(createtime);
        dest.writeString(params);
        dest.writeString(dtype);
    }

    public static final Creator<MessageInfo> CREATOR = new Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel in) {
            return new MessageInfo(in);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };

    private MessageInfo(Parcel in) {
        id = in.readString();
        tjid = in.readString();
        msgtype = in.readString();
        conent = in.readString();
        readflag = in.readString();
        createtime = in.readString();
        params = in.readString();
        dtype = in.readString();
    }

    @Override
    public void loadFromServerMapData(ParamMap param) {
        id = param.getString("id", "");
        tjid = param.getString("tjid", "");
        conent = param.getString("notice", "");
        msgtype = param.getString("msgtype", "1");
        readflag = param.getString("readflag", "0");
        createtime = param.getString("createtime", "");
        params = param.getString("params", "");
        dtype = param.getString("dtype", "");
    }
}
