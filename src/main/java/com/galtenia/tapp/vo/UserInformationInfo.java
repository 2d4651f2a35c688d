/*
 * Holds a user's full profile (identity, vehicle, company and role flags), filled from a server
 * response map and sent between Android components as a Parcelable. loadFromServerMapData reads
 * flat keys from the map and turns the text "null" into "" for the phone, company, address and
 * city fields. It then parses the nested carinfo JSON string into a second map for the vehicle
 * fields. writeToParcel and the private Parcel constructor must stay in step: they use one field
 * order, which puts the company, phone and role fields after the vehicle block. isCargowner reads
 * the iscargowner flag set by either path.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.remote.ParamMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInformationInfo extends BaseBean {

    /**
     * Android finds this field by name to rebuild the object, delegating to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<UserInformationInfo> CREATOR = new Parcelable.Creator<UserInformationInfo>() {
        @Override
        public UserInformationInfo createFromParcel(Parcel source) {
            return new UserInformationInfo(source);
        }

        @Override
        public UserInformationInfo[] newArray(int size) {
            return new UserInformationInfo[size];
        }
    };

    public String tjid;
    public int openuser;
    public String mobile;
    public String name;
    public String idcard;
    public String checkid;
    public String servicend;
    public String regtjid;
    public String regtjidphone;
    public String regtjidname;
    public String utype;
    public String defphone;
    //车辆信息
    public String cartype;
    public String carnum;
    public String licenseid;
    public String engineid;
    public String carLength;
    public String weights;
    public String widths;

    public String companyname;
    public String address;
    public String city;
    public String phone1;
    public String phone2;
    public String phone3;
    /**
     * isdispatcher and iscargowner are int flags parsed from the server with a fallback of "0";
     * isCargowner treats only 1 as true.
     */
    public int isdispatcher;
    public int iscargowner;

    public UserInformationInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tjid);
        dest.writeInt(this.openuser);
        dest.writeString(this.mobile);

        dest.writeString(this.name);
        dest.writeString(this.idcard);
        dest.writeString(this.checkid);
        dest.writeString(this.servicend);
        dest.writeString(this.regtjid);
        dest.writeString(this.regtjidphone);
        dest.writeString(this.regtjidname);
        dest.writeString(this.utype);
        dest.writeString(this.defphone);
        dest.writeString(this.cartype);
        dest.writeString(this.carnum);
        dest.writeString(this.licenseid);
        dest.writeString(this.engineid);
        dest.writeString(this.carLength);
        dest.writeString(this.weights);
        dest.writeString(this.widths);
        dest.writeString(this.companyname);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.phone1);
        dest.writeString(this.phone2);
        dest.writeString(this.phone3);
        dest.writeInt(this.isdispatcher);
        dest.writeInt(iscargowner);
    }

    /**
     * Reads back in writeToParcel's order; the two readInt calls at the end match the two writeInt
     * calls.
     */
    private UserInformationInfo(Parcel in) {
        this.tjid = in.readString();
        this.openuser = in.readInt();
        this.mobile = in.readString();

        this.name = in.readString();
        this.idcard = in.readString();
        this.checkid = in.readString();
        this.servicend = in.readString();
        this.regtjid = in.readString();
        this.regtjidphone = in.readString();
        this.regtjidname = in.readString();
        this.utype = in.readString();
        this.defphone = in.readString();
        this.cartype = in.readString();
        this.carnum = in.readString();
        this.licenseid = in.readString();
        this.engineid = in.readString();
        this.carLength = in.readString();
        this.weights = in.readString();
        this.widths = in.readString();
        this.companyname = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.phone1 = in.readString();
        this.phone2 = in.readString();
        this.phone3 = in.readString();
        this.isdispatcher = in.readInt();
        this.iscargowner = in.readInt();
    }

    @Override
    public void loadFromServerMapData(ParamMap param) {
        tjid = param.getString("tjid", "");
        // openuser falls back to "1" and both role flags fall back to "0", so those fallbacks
        // yield openuser = 1, isdispatcher = 0 and iscargowner = 0.
        openuser = Integer.parseInt(param.getString("openuser", "1"));
        isdispatcher = Integer.parseInt(param.getString("isdispatcher", "0"));

        iscargowner = Integer.parseInt(param.getString("iscargowner", "0"));
        mobile = param.getString("mobile", "");
        phone1 = param.getString("phone1", "");
        phone2 = param.getString("phone2", "");
        phone3 = param.getString("phone3", "");
        // Here phone1 is reset only for the text "null", as are phone2 and phone3.
        if (phone1 != null && phone1.equals("null")) {
            phone1 = "";
        }
        if (phone2 != null && phone2.equals("null")) {
            phone2 = "";
        }
        if (phone3 != null && phone3.equals("null")) {
            phone3 = "";
        }
        name = param.getString("name", "");
        idcard = param.getString("idcard", "");
        checkid = param.getString("checkid", "");
        servicend = param.getString("servicend", "");
        // regtjid is read from the key invites, and companyname below is read from company.
        regtjid = param.getString("invites", "");
        regtjidphone = param.getString("regtjidphone", "");
        regtjidname = param.getString("regtjidname", "");
        utype = param.getString("utype", "");
        defphone = param.getString("defphone", "");

        companyname = param.getString("company", "");
        if (null != companyname && companyname.equals("null")) {
            companyname = "";
        }
        address = param.getString("address", "");
        if (null != address && address.equals("null")) {
            address = "";
        }
        city = param.getString("city", "");
        if (null != city && city.equals("null")) {
            city = "";
        }
        // An empty or null carinfo becomes "{}", so the vehicle lookups fall back to their ""
        // defaults. Text that is not a JSON object throws JSONException, which is printed; the
        // vehicle fields are then left unchanged while the fields above stay set.
        String carinfo = param.getString("carinfo", "");
        try {
            if (null == carinfo || carinfo.length() == 0) {
                carinfo = "{}";
            }
            JSONObject json = new JSONObject(carinfo);
            ParamMap carPm = ToolsUtil.parseJSON2Map(json);
            // Vehicle values are stored as returned, without the "null"-to-"" replacement applied
            // to the company fields; carLength comes from the key lengths.
            cartype = carPm.getString("cartype", "");
            carnum = carPm.getString("carnum", "");
            licenseid = carPm.getString("licenseid", "");
            engineid = carPm.getString("engineid", "");
            carLength = carPm.getString("lengths", "");
            weights = carPm.getString("weights", "");
            widths = carPm.getString("widths", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when iscargowner is exactly 1; the parsed fallback 0 gives false.
     */
    public boolean isCargowner() {
        return iscargowner == 1;
    }
}
