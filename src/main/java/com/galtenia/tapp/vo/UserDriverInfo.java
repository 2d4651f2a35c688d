/*
 * Holds a driver user's profile and vehicle details, filled from a server response map and passed
 * between Android components as a Parcelable. loadFromServerMapData first reads flat keys straight
 * from the map. It then parses the nested carinfo value as a JSON object into a second map for the
 * vehicle fields, turning the literal text "null" into an empty string along the way.
 * writeToParcel and the private Parcel constructor form a pair that must write and read the same
 * fields in the same order and types, and CREATOR is the hook Android uses to reach that
 * constructor.
 */
package com.galtenia.tapp.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtenia.tapp.util.ToolsUtil;
import com.galtenia.wall.remote.ParamMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDriverInfo extends BaseBean {

    /**
     * Android locates this public static field by name to rebuild instances from a Parcel; it
     * delegates to the private Parcel constructor.
     */
    public static final Parcelable.Creator<UserDriverInfo> CREATOR = new Parcelable.Creator<UserDriverInfo>() {
        @Override
        public UserDriverInfo createFromParcel(Parcel source) {
            return new UserDriverInfo(source);
        }

        @Override
        public UserDriverInfo[] newArray(int size) {
            return new UserDriverInfo[size];
        }
    };

    public String tjid;
    public int openuser;
    public String mobile;
    public String phone1;
    public String phone2;
    public String phone3;
    public String name;
    public String idcard;
    public String checkid;
    public String servicend;
    public String regtjid;
    public String regtjidphone;
    public String regtjidname;

    public String utype;
    public String defphone;

    public String cartype;
    public String cartypeid;
    public String carnum;
    public String licenseid;
    public String engineid;
    public String carLength;
    public String weights;

    public String widths;

    /**
     * A fresh instance has null strings and an openuser of 0 until loadFromServerMapData or the
     * Parcel constructor fills it.
     */
    public UserDriverInfo() {}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tjid);
        dest.writeInt(this.openuser);
        dest.writeString(this.mobile);
        dest.writeString(this.phone1);
        dest.writeString(this.phone2);
        dest.writeString(this.phone3);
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
        dest.writeString(this.cartypeid);
        dest.writeString(this.carnum);
        dest.writeString(this.licenseid);
        dest.writeString(this.engineid);
        dest.writeString(this.carLength);
        dest.writeString(this.weights);
        dest.writeString(this.widths);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    private UserDriverInfo(Parcel in) {
        this.tjid = in.readString();
        this.openuser = in.readInt();
        this.mobile = in.readString();
        this.phone1 = in.readString();
        this.phone2 = in.readString();
        this.phone3 = in.readString();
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
        this.cartypeid = in.readString();
        this.carnum = in.readString();
        this.licenseid = in.readString();
        this.engineid = in.readString();
        this.carLength = in.readString();
        this.weights = in.readString();
        this.widths = in.readString();
    }

    @Override
    public void loadFromServerMapData(ParamMap param) {
        tjid = param.getString("tjid", "");
        // The fallback passed to getString is "1", so that fallback parses to openuser = 1.
        openuser = Integer.parseInt(param.getString("openuser", "1"));
        mobile = param.getString("mobile", "");
        phone1 = param.getString("phone1", "");
        phone2 = param.getString("phone2", "");
        phone3 = param.getString("phone3", "");
        // phone1 is reset to "" when it is null or the literal text "null"; phone2 and phone3
        // below are reset only for the text "null".
        if (phone1!=null&&phone1.equals("null") || phone1==null){
            phone1="";
        }
        if (phone2!=null&&phone2.equals("null")){
            phone2="";
        }
        if (phone3!=null&&phone3.equals("null")){
            phone3="";
        }
        name = param.getString("name", "");
        idcard = param.getString("idcard", "");
        checkid = param.getString("checkid", "");
        servicend = param.getString("servicend", "");
        regtjid = param.getString("invites", "");
        regtjidphone = param.getString("regtjidphone", "");
        regtjidname = param.getString("regtjidname", "");
        utype = param.getString("utype", "");
        defphone = param.getString("defphone","");

        // carinfo holds a nested JSON object as a string; an empty or null value is replaced by
        // "{}" so it parses to an empty object and the lookups below fall back to their ""
        // defaults.
        String carinfo = param.getString("carinfo", "");
        try {
            if (null == carinfo || carinfo.length() == 0) {
                carinfo = "{}";
            }
            // If carinfo is not valid JSON object text, JSONException is thrown and printed. The
            // vehicle fields then keep their earlier values, which are null on a fresh instance,
            // while the flat fields above remain set.
            JSONObject json = new JSONObject(carinfo);
            ParamMap carPm = ToolsUtil.parseJSON2Map(json);
            cartype = carPm.getString("cartype", "");
            // Each vehicle value equal to the literal text "null" is replaced by "", so that word
            // is not kept as data.
            if (null!=cartype&&cartype.equals("null")){
                cartype="";
            }
            cartypeid = carPm.getString("cartypeid", "");
            if (null!=cartypeid&&cartypeid.equals("null")){
                cartypeid="";
            }
            carnum = carPm.getString("carnum", "");
            if (null!=carnum&&carnum.equals("null")){
                carnum="";
            }
            licenseid = carPm.getString("licenseid", "");
            if (null!=licenseid&&licenseid.equals("null")){
                licenseid="";
            }
            engineid = carPm.getString("engineid", "");
            if (null!=engineid&&engineid.equals("null")){
                engineid="";
            }
            carLength = carPm.getString("lengths", "");
            if (null!=carLength&&carLength.equals("null")){
                carLength="";
            }
            weights = carPm.getString("weights", "");
            if (null!=weights&&weights.equals("null")){
                weights="";
            }
            widths = carPm.getString("widths", "");
            if (null!=widths&&widths.equals("null")){
                widths="";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
