/*
 * Holds one fuel station's data, mostly as String fields with plain getters and setters, and can
 * be passed between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * move the same 31 fields in the same order, so the two lists must be edited together or values
 * land in the wrong fields. A few getters build display text instead of returning the raw field:
 * getDistance and getDistance1 make distance labels, getOiltypeList maps the oiltype code to fuel
 * names, and getStationtypeStr maps the stationtype code to a label. toString reports most fields
 * but leaves out oillowprice, highwaylist and tocollect.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galtenia.tapp.refactor.util.DoubleUtil;

import java.util.ArrayList;
import java.util.List;

public class OilStationBean implements Parcelable {

    /**
     * Except for distance, which getDistance parses as a number, the String fields are stored and
     * returned without any parsing or checking.
     */
    private String activityjson;
    private String address;
    private String depreciate;
    private String distance;
    /**
     * Stored as an int and moved with readInt/writeInt, so it is 0 when never set.
     */
    private int ishighway;
    private String latitude;
    /**
     * longitude and longtitude are separate fields with separate accessors; both are parcelled,
     * and nothing here copies one into the other.
     */
    private String longitude;
    private String longtitude;
    private String marketprice;
    private String mortgage;
    private String name;
    private String oilname;
    private String oilnamelist;
    /**
     * Code read by getOiltypeList: 1, 2 and 3 produce fuel name lists, while any other value,
     * including the default 0, gives an empty list.
     */
    private int oiltype;
    private String oiltypeid;
    private String photourl;
    private String price;
    private String servicejson;
    private String servicelist;
    private String tjid;
    private String img;
    private String lowestoilprict;
    private String oillowprice;
    private String highwaylist;
    /**
     * Exposed through getToCollect and setToCollect, whose names differ in case from the field.
     */
    private int tocollect;

    public OilStationBean() {
    }

    /**
     * Debug text only; its field list is separate from the parcel order, so adding a field to the
     * class does not add it here.
     */
    @Override
    public String toString() {
        return "OilStationBean{" +
                "activityjson='" + activityjson + '\'' +
                ", address='" + address + '\'' +
                ", depreciate='" + depreciate + '\'' +
                ", distance='" + distance + '\'' +
                ", ishighway=" + ishighway +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", longtitude='" + longtitude + '\'' +
                ", marketprice='" + marketprice + '\'' +
                ", mortgage='" + mortgage + '\'' +
                ", name='" + name + '\'' +
                ", oilname='" + oilname + '\'' +
                ", oilnamelist='" + oilnamelist + '\'' +
                ", oiltype=" + oiltype +
                ", oiltypeid='" + oiltypeid + '\'' +
                ", photourl='" + photourl + '\'' +
                ", price='" + price + '\'' +
                ", servicejson='" + servicejson + '\'' +
                ", servicelist='" + servicelist + '\'' +
                ", stationtype=" + stationtype +
                ", stationtypename='" + stationtypename + '\'' +
                ", status=" + status +
                ", stjid='" + stjid + '\'' +
                ", tjid='" + tjid + '\'' +
                ", tagjson='" + tagjson + '\'' +
                ", type=" + type +
                ", img='" + img + '\'' +
                ", lowestoilprict='" + lowestoilprict + '\'' +
                '}';
    }

    /**
     * Code read by getStationtypeStr; it is 0 when never set, which maps to the same label as 1.
     */
    private int stationtype;
    private String stationtypename;
    private int status;
    private String stjid;
    private String tagjson;
    private int type;

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them; Parcel
     * values carry no names, so a reordered or missing read shifts every later value into the
     * wrong field or mixes int and String slots.
     */
    protected OilStationBean(Parcel in) {
        activityjson = in.readString();
        address = in.readString();
        depreciate = in.readString();
        distance = in.readString();
        ishighway = in.readInt();
        latitude = in.readString();
        longitude = in.readString();
        longtitude = in.readString();
        marketprice = in.readString();
        mortgage = in.readString();
        name = in.readString();
        oilname = in.readString();
        oilnamelist = in.readString();
        oiltype = in.readInt();
        oiltypeid = in.readString();
        photourl = in.readString();
        price = in.readString();
        servicejson = in.readString();
        servicelist = in.readString();
        stationtype = in.readInt();
        stationtypename = in.readString();
        status = in.readInt();
        stjid = in.readString();
        tjid = in.readString();
        tagjson = in.readString();
        type = in.readInt();
        img = in.readString();
        lowestoilprict = in.readString();
        oillowprice = in.readString();
        highwaylist = in.readString();
        tocollect = in.readInt();
    }

    /**
     * Android's Parcelable mechanism looks up this public static field named CREATOR to rebuild
     * instances; createFromParcel delegates to the Parcel constructor and newArray only allocates
     * an array of nulls.
     */
    public static final Creator<OilStationBean> CREATOR = new Creator<OilStationBean>() {
        @Override
        public OilStationBean createFromParcel(Parcel in) {
            return new OilStationBean(in);
        }

        @Override
        public OilStationBean[] newArray(int size) {
            return new OilStationBean[size];
        }
    };

    public String getActivityjson() {
        return activityjson;
    }

    public void setActivityjson(String activityjson) {
        this.activityjson = activityjson;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDepreciate() {
        return depreciate;
    }

    public void setDepreciate(String depreciate) {
        this.depreciate = depreciate;
    }

    /**
     * Returns a display string prefixed with "约" (approximately), treating the stored value as
     * meters.
     */
    public String getDistance() {
        // A null or empty value is shown as zero meters, "约0m", without parsing.
        if (TextUtils.isEmpty(distance)) {
            return "约0m";
        } else {
            // Non-numeric text makes Double.parseDouble throw NumberFormatException, which escapes
            // this getter. Values under 1000 keep the stored text unchanged, e.g. "850" becomes
            // "约850m".
            if (Double.parseDouble(distance) < 1000) {
                return "约" + distance + "m";
            } else {
                // Values of 1000 and above switch to kilometers, using the text
                // DoubleUtil.divideDown returns for distance divided by "1000", followed by "km".
                return "约" + DoubleUtil.divideDown(distance, "1000") + "km";
            }
        }
    }

    /**
     * Unlike getDistance, appends "km" to the stored text with no empty check, number parsing or
     * unit conversion, e.g. "3.2" yields "约3.2km".
     */
    public String getDistance1() {
        return "约" + distance + "km";
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getIshighway() {
        return ishighway;
    }

    public void setIshighway(int ishighway) {
        this.ishighway = ishighway;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public String getMortgage() {
        return mortgage;
    }

    public void setMortgage(String mortgage) {
        this.mortgage = mortgage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOilname() {
        return oilname;
    }

    public void setOilname(String oilname) {
        this.oilname = oilname;
    }

    public String getOilnamelist() {
        return oilnamelist;
    }

    public void setOilnamelist(String oilnamelist) {
        this.oilnamelist = oilnamelist;
    }

    public String getTjid() {
        return tjid;

    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    /**
     * Builds a fresh list on each call from oiltype: 1 gives the gasoline entry "汽油", 2 the diesel
     * entry "柴油", 3 both in that order; other codes return the empty list created first.
     */
    public List<String> getOiltypeList() {
        List<String> arrayList = new ArrayList<>();
        switch (oiltype) {
            case 1:
                // Each case returns a new anonymous ArrayList subclass filled by an instance
                // initializer, so a caller can modify the list it gets without affecting later
                // calls.
                return new ArrayList<String>() {
                    {
                        add("汽油");
                    }
                };
            case 2:
                return new ArrayList<String>() {
                    {
                        add("柴油");
                    }
                };
            case 3:
                return new ArrayList<String>() {
                    {
                        add("汽油");
                        add("柴油");
                    }
                };
            default:
                return arrayList;
        }
    }

    public int getOiltype() {
        return oiltype;
    }

    public void setOiltype(int oiltype) {
        this.oiltype = oiltype;
    }

    public String getOiltypeid() {
        return oiltypeid;
    }

    public void setOiltypeid(String oiltypeid) {
        this.oiltypeid = oiltypeid;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getServicejson() {
        return servicejson;
    }

    public void setServicejson(String servicejson) {
        this.servicejson = servicejson;
    }

    public String getServicelist() {
        return servicelist;
    }

    public void setServicelist(String servicelist) {
        this.servicelist = servicelist;
    }

    public String getStationtypename() {
        return stationtypename;
    }

    public void setStationtypename(String stationtypename) {
        this.stationtypename = stationtypename;
    }

    /**
     * Maps stationtype to a fixed label; 2 and 3 have their own strings, while 1, 0 and every
     * other value return "自营".
     */
    public String getStationtypeStr() {
        switch (stationtype) {
            case 1:
                return "自营";
            case 2:
                return "万金油油站";
            case 3:
                return "找油网";
            default:
                return "自营";
        }
    }

    public int getStationtype() {
        return stationtype;
    }

    public void setStationtype(int stationtype) {
        this.stationtype = stationtype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStjid() {
        return stjid;
    }

    public void setStjid(String stjid) {
        this.stjid = stjid;
    }

    public String getTagjson() {
        return tagjson;
    }

    public void setTagjson(String tagjson) {
        this.tagjson = tagjson;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLowestoilprict() {
        return lowestoilprict;
    }

    public void setLowestoilprict(String lowestoilprict) {
        this.lowestoilprict = lowestoilprict;
    }

    public String getOillowprice() {
        return oillowprice;
    }

    public void setOillowprice(String oillowprice) {
        this.oillowprice = oillowprice;
    }

    public String getHighwaylist() {
        return highwaylist;
    }

    public void setHighwaylist(String highwaylist) {
        this.highwaylist = highwaylist;
    }

    public int getToCollect() {
        return tocollect;
    }
    
    public void setToCollect(int tocollect) {
        this.tocollect = tocollect;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in the order the Parcel constructor reads them, ints with writeInt and
     * Strings with writeString; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityjson);
        dest.writeString(address);
        dest.writeString(depreciate);
        dest.writeString(distance);
        dest.writeInt(ishighway);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(longtitude);
        dest.writeString(marketprice);
        dest.writeString(mortgage);
        dest.writeString(name);
        dest.writeString(oilname);
        dest.writeString(oilnamelist);
        dest.writeInt(oiltype);
        dest.writeString(oiltypeid);
        dest.writeString(photourl);
        dest.writeString(price);
        dest.writeString(servicejson);
        dest.writeString(servicelist);
        dest.writeInt(stationtype);
        dest.writeString(stationtypename);
        dest.writeInt(status);
        dest.writeString(stjid);
        dest.writeString(tjid);
        dest.writeString(tagjson);
        dest.writeInt(type);
        dest.writeString(img);
        dest.writeString(lowestoilprict);
        dest.writeString(oillowprice);
        dest.writeString(highwaylist);
        dest.writeInt(tocollect);
    }
}
