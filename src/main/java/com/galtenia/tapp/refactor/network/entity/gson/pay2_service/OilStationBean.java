/*
 * Parcelable model of one fuel station: location, price, service and tag data as strings or int
 * codes, plus a list of per-fuel entries and a stored highest-return figure. Several getters
 * format values for display instead of returning fields: getDistance turns metres into an
 * approximate m or km label, and getOiltypeList and getStationtypeStr map int codes to fixed
 * labels. The nested per-fuel entry type computes a per-hundred-litre rebate from its prices,
 * offer and service fee, doing its arithmetic through Arith. Its getHundredback picks the formula
 * from rechargeoffertype.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.refactor.util.DoubleUtil;
import com.galtenia.tapp.toolutils.map.Arith;

import java.util.ArrayList;
import java.util.List;

public class OilStationBean implements Parcelable {

    private String activityjson;
    private String address;
    private String depreciate;
    private String distance;
    private int ishighway;
    private String latitude;
    private String longtitude;
    private String marketprice;
    private String mortgage;
    private String name;
    private String oilnamelist;
    private List<OiltypelistBean> oiltypelist; //油品集合
    private int oiltype; //1-汽油 2-柴油 3-汽油和柴油
    private String oiltypeid;
    private String photourl;
    private String price;
    private String servicejson; //服务信息描述
    private String servicelist; //服务按逗号拼接（1停车，2餐饮，3住宿，4汽修，5洗车）
    private int stationtype; //1自营 2万金 3找油网
    private String stationtypename; //油站类型 24小时营业
    private int status;
    private String stjid;
    private String tagjson;
    private int type; //分销类型
    private String highwaylist;
    private String tjid;
    private int tocollect;//2无返积分 1有返积分

    public double getHighestReturnIntegral() {
        return highestReturnIntegral;
    }

    public void setHighestReturnIntegral(double highestReturnIntegral) {
        this.highestReturnIntegral = highestReturnIntegral;
    }

    /**
     * Set only through its setter or the Parcel constructor within this class. Nothing here
     * derives it from getHundredback of the entries in oiltypelist.
     */
    private double highestReturnIntegral; //最高可返积分

    /**
     * Reads twenty-seven values in the exact order writeToParcel writes them, ending with
     * highestReturnIntegral as a double. Any field added to one method needs the same position in
     * the other.
     */
    protected OilStationBean(Parcel in) {
        activityjson = in.readString();
        address = in.readString();
        depreciate = in.readString();
        distance = in.readString();
        ishighway = in.readInt();
        latitude = in.readString();
        longtitude = in.readString();
        marketprice = in.readString();
        mortgage = in.readString();
        name = in.readString();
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
        tagjson = in.readString();
        type = in.readInt();
        highwaylist = in.readString();
        tjid = in.readString();
        tocollect = in.readInt();
        highestReturnIntegral = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityjson);
        dest.writeString(address);
        dest.writeString(depreciate);
        dest.writeString(distance);
        dest.writeInt(ishighway);
        dest.writeString(latitude);
        dest.writeString(longtitude);
        dest.writeString(marketprice);
        dest.writeString(mortgage);
        dest.writeString(name);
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
        dest.writeString(tagjson);
        dest.writeInt(type);
        dest.writeString(highwaylist);
        dest.writeString(tjid);
        dest.writeInt(tocollect);
        dest.writeDouble(highestReturnIntegral);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
     * Treats distance as metres and puts 约 in front of every result. Null or empty gives 约0m, and
     * a value under 1000 such as 850 is shown as 约850m. A value such as 2500 is divided by 1000
     * through DoubleUtil.divideDown before km is appended. A non-numeric string makes
     * Double.parseDouble throw NumberFormatException.
     */
    public String getDistance() {
        if(TextUtils.isEmpty(distance)){
            return "约0"+"m";
        }
        // The comparison uses the parsed number, but the returned label keeps the original string,
        // so 850.5 is shown as 约850.5m.
        if(Double.parseDouble(distance) < 1000){//小于1000m
            return "约"+distance+"m";
        }else {
            String s = DoubleUtil.divideDown(distance, "1000");
            return "约"+s+"km";
        }
    }

    /**
     * Unlike getDistance, this appends km to the raw string with no conversion and no empty check,
     * so the value must already be in kilometres. A null distance produces 约nullkm.
     */
    public String getDistance1(){
        return "约"+distance+"km";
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

    public String getOilnamelist() {
        return oilnamelist;
    }

    public void setOilnamelist(String oilnamelist) {
        this.oilnamelist = oilnamelist;
    }

    /**
     * Builds a new list on every call from the oiltype code: 1 gives 汽油, 2 gives 柴油, and 3 gives
     * both with 汽油 first. Any other code, including 0, gives an empty list. The double-brace
     * initialisers create anonymous ArrayList subclasses, so every result is a mutable list.
     */
    public List<String> getOiltypeList(){
        switch (oiltype){
            case 1://汽油
                return new ArrayList<String>(){{add("汽油");}};
            case 2: //柴油
                return new ArrayList<String>(){{add("柴油");}};
            case 3: //汽油和柴油
                return new ArrayList<String>(){{add("汽油");add("柴油");}};
            default:
                return new ArrayList<>();
        }
    }

    public String getHighwaylist() {
        return highwaylist;
    }

    public void setHighwaylist(String highwaylist) {
        this.highwaylist = highwaylist;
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
     * Maps stationtype to a display label. Code 1 and every unlisted code, including 0, fall back
     * to 自营.
     */
    public String getStationtypeStr() {
        String typeName;
        switch (stationtype){
            case 1:
                typeName = "自营";
                break;
            case 2:
                typeName = "万金油油站";
                break;
            case 3:
                typeName = "找油网";
                break;
            default:
                typeName = "自营";
                break;
        }
        return typeName;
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

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    /**
     * The accessor names use ToCollect while the field is tocollect. The stored 1/2 code is
     * returned unchanged.
     */
    public int getToCollect() {
        return tocollect;
    }

    public void setToCollect(int tocollect) {
        this.tocollect = tocollect;
    }

    public List<OiltypelistBean> getOiltypelist() {
        return oiltypelist;
    }

    public void setOiltypelist(List<OiltypelistBean> oiltypelist) {
        this.oiltypelist = oiltypelist;
    }

    /**
     * Per-fuel entry from the oiltypelist array. It is not Parcelable, and its price, fee and
     * rebate fields feed the hundred-litre rebate calculation in getHundredback.
     */
    public static class OiltypelistBean {

        /**
         * id : 9809798
         * stjid : 9837
         * oiltypeid : 313121
         * oiltype : 1
         * oiltypename : 汽油
         * settletype : 1
         * settlevalue : 1
         * discount : 40
         * releaseprice : 6.8
         * marketprice : 5
         * price : 34
         * status : 1
         */

        private String id;
        /**
         * SerializedName ties the JSON keys stjid, oiltypeid, oiltype, marketprice, price and
         * status to the X-suffixed fields. The JSON can then reuse the outer station's key names
         * while the Java fields and accessors carry the X names.
         */
        @SerializedName("stjid")
        private int stjidX;
        @SerializedName("oiltypeid")
        private String oiltypeidX;
        @SerializedName("oiltype")
        private int oiltypeX;
        private String oiltypename;
        private int settletype;
        private int settlevalue;
        private int discount;
        /**
         * Published price; every formula below starts from it.
         */
        private double releaseprice;
        @SerializedName("marketprice")
        private double marketpriceX;
        @SerializedName("price")
        private double priceX;
        @SerializedName("status")
        private int statusX;
        private double marketingservicefee; //-变动服务费
        private double rechargeoffer; // 可返积分(元)
        private int rechargeoffertype; //0 变动返点返积分 1 固定比例返积分
        private String oiltypecall;

        public int getRechargeoffertype() {
            return rechargeoffertype;
        }

        public void setRechargeoffertype(int rechargeoffertype) {
            this.rechargeoffertype = rechargeoffertype;
        }

        public String getOiltypecall() {
            return oiltypecall;
        }

        public void setOiltypecall(String oiltypecall) {
            this.oiltypecall = oiltypecall;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStjidX() {
            return stjidX;
        }

        public void setStjidX(int stjidX) {
            this.stjidX = stjidX;
        }

        public String getOiltypeidX() {
            return oiltypeidX;
        }

        public void setOiltypeidX(String oiltypeidX) {
            this.oiltypeidX = oiltypeidX;
        }

        public int getOiltypeX() {
            return oiltypeX;
        }

        public void setOiltypeX(int oiltypeX) {
            this.oiltypeX = oiltypeX;
        }

        public String getOiltypename() {
            return oiltypename;
        }

        public void setOiltypename(String oiltypename) {
            this.oiltypename = oiltypename;
        }

        public int getSettletype() {
            return settletype;
        }

        public void setSettletype(int settletype) {
            this.settletype = settletype;
        }

        public int getSettlevalue() {
            return settlevalue;
        }

        public void setSettlevalue(int settlevalue) {
            this.settlevalue = settlevalue;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public double getReleaseprice() {
            return releaseprice;
        }

        public void setReleaseprice(double releaseprice) {
            this.releaseprice = releaseprice;
        }

        public double getMarketpriceX() {
            return marketpriceX;
        }

        public void setMarketpriceX(double marketpriceX) {
            this.marketpriceX = marketpriceX;
        }

        public double getPriceX() {
            return priceX;
        }

        public void setPriceX(double priceX) {
            this.priceX = priceX;
        }

        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public double getMarketingservicefee() {
            return marketingservicefee;
        }

        public void setMarketingservicefee(double marketingservicefee) {
            this.marketingservicefee = marketingservicefee;
        }

        public double getRechargeoffer() {
            return rechargeoffer;
        }

        public void setRechargeoffer(double rechargeoffer) {
            this.rechargeoffer = rechargeoffer;
        }

        /**
         * 油品成本：发布价格 - 底价
         */
        public double getAccountPrice(){
            // For releaseprice 6.8 and priceX 6.0 this gives 0.8. A base price above the published
            // one makes the cost negative.
            return Arith.sub(releaseprice,priceX);
        }

        /**
         * 变动返点【多余】返积分：可返积分 - 油品成本
         */
        private double getOfferPrice(){
            // With rechargeoffer 1.0 and a cost of 0.8 this yields 0.2. getHundredback scales this
            // surplus up when no service fee is set.
            return Arith.sub(rechargeoffer,getAccountPrice());
        }

        /**
         * 固定比例返积分：发布价格 * (可返积分（rechargeoffer）/ 100)
         */
        private double getFixedRatio(){
            // Reads rechargeoffer as a percentage: releaseprice 6.8 and rechargeoffer 20 give 6.8
            // times 0.2, that is 1.36.
            return Arith.mul(releaseprice,Arith.div(rechargeoffer,100));
        }

        /**
         * 变动服务费【保底】返积分：可返积分 - 发布价格 * 变动服务费
         */
        private double offerAfterMarketFee(){
            // With rechargeoffer 1.0, releaseprice 6.8 and marketingservicefee 0.05 the result is
            // 1.0 minus 0.34, that is 0.66. The fee therefore acts as a fraction of the published
            // price.
            return Arith.sub(rechargeoffer,Arith.mul(releaseprice,marketingservicefee));
        }


        /**
         * 100 除以底价，底价为 0 时返回 0
         */
        private double oilLitreForHundred(){
            // The zero check avoids dividing by zero. Returning 0 then makes every result of
            // getHundredback 0 when the base price is 0. With priceX 6.0 the ratio is about 16.67.
            if (priceX != 0){
                return Arith.div(100,priceX);
            }
            return 0.00d;
        }


        /**
         * 百升保底返积分（元）
         */
        public double getHundredback() {
            // Returns either 0 or a positive surplus multiplied by oilLitreForHundred. Type 0 with
            // a zero fee uses getOfferPrice: offer 1.0, release 6.8 and base 6.0 give 0.2 times
            // about 16.67, roughly 3.33. Type 0 with a positive fee uses offerAfterMarketFee minus
            // cost; 0.66 minus 0.8 is negative, so the result is 0. A negative fee matches neither
            // branch and also gives 0.
            switch (rechargeoffertype){
                case 0:
                    //rechargeoffertype 0 - 变动返点返积分 marketingservicefee  -变动服务费 rechargeoffer 可返积分
                    if (marketingservicefee == 0.00d){
                        // 变动返点多余积分方式
                        if (getOfferPrice() > 0){
                            return Arith.mul(getOfferPrice(),oilLitreForHundred());
                        }
                    }else if (marketingservicefee > 0){
                        // 变动服务费保底积分
                        if (Arith.sub(offerAfterMarketFee(),getAccountPrice()) > 0){
                            return Arith.mul(Arith.sub(offerAfterMarketFee(),getAccountPrice()),oilLitreForHundred());
                        }
                    }
                    // Reached when neither type-0 branch returned, so the method falls through to
                    // the final 0.
                    break;
                // Type 1 uses the fixed ratio minus cost: 1.36 minus 0.8 is 0.56, and times about
                // 16.67 that gives about 9.33. A difference of zero or less breaks out to 0.
                case 1:
                    //rechargeoffertype 1 - 固定比例返积分 rechargeoffer 可返积分
                    if (Arith.sub(getFixedRatio(),getAccountPrice()) > 0){
                        return Arith.mul(Arith.sub(getFixedRatio(),getAccountPrice()),oilLitreForHundred());
                    }
                    break;
            }
            // Also the result for any rechargeoffertype other than 0 or 1.
            return 0.00d;
        }
    }
}
