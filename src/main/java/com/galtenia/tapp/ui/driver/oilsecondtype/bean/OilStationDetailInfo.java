/*
 * Models one fuel station's detail, with its location, service hours, photos and highway data,
 * plus two nested lists. GaslistBean is one pump and fuel entry: it sorts by price and builds a
 * styled price label for a list adapter. OilpricetlistBean is one fuel price rule; getHundredback
 * combines its private helpers to work out the cashback for every 100 yuan recharged. Every class
 * here is Serializable, so the whole object graph can be passed as a single object.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.bean;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.galtenia.tapp.toolutils.map.Arith;

import java.io.Serializable;
import java.util.List;

public class OilStationDetailInfo implements Serializable {

    private String address;
    private String stjid;
    private String latitude;
    private String longitude;
    private String name;
    private String photourl;
    private String photourls;
    private String serviceetime;
    private String servicejson;
    private String servicelist;
    private String servicestime;
    private int status;
    /**
     * Neither list gets a default value, so both stay null until a setter or deserialization fills
     * them; no code in this class checks for null.
     */
    private List<GaslistBean> gaslist;
    private List<OilpricetlistBean> oilpricetlist;
    private int ishighway;
    private String highwaylist;
    private int toCollect;
    private double highestReturnIntegral;
    private int type;
    private int stationtype;
    private String phone;

    public double getHighestReturnIntegral() {
        return highestReturnIntegral;
    }

    public void setHighestReturnIntegral(double highestReturnIntegral) {
        this.highestReturnIntegral = highestReturnIntegral;
    }

    public int getToCollect() {
        return toCollect;
    }

    public void setToCollect(int toCollect) {
        this.toCollect = toCollect;
    }

    public String getHighwaylist() {
        return highwaylist;
    }

    public void setHighwaylist(String highwaylist) {
        this.highwaylist = highwaylist;
    }

    public int getIshighway() {
        return ishighway;
    }

    public void setIshighway(int ishighway) {
        this.ishighway = ishighway;
    }

    public String getServicejson() {
        return servicejson;
    }

    public void setServicejson(String servicejson) {
        this.servicejson = servicejson;
    }

    public List<OilpricetlistBean> getOilpricetlist() {
        return oilpricetlist;
    }

    public void setOilpricetlist(List<OilpricetlistBean> oilpricetlist) {
        this.oilpricetlist = oilpricetlist;
    }

    public int getStationtype() {
        return stationtype;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStationtype(int stationtype) {
        this.stationtype = stationtype;
    }

    public String getStjid() {
        return stjid;
    }

    public void setStjid(String stjid) {
        this.stjid = stjid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getServicelist() {
        return servicelist;
    }

    public void setServicelist(String servicelist) {
        this.servicelist = servicelist;
    }

    public String getServiceetime() {
        return serviceetime;
    }

    public void setServiceetime(String serviceetime) {
        this.serviceetime = serviceetime;
    }

    public String getServicestime() {
        return servicestime;
    }

    public void setServicestime(String servicestime) {
        this.servicestime = servicestime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }


    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getPhotourls() {
        return photourls;
    }

    public void setPhotourls(String photourls) {
        this.photourls = photourls;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<GaslistBean> getGaslist() {
        return gaslist;
    }

    public void setGaslist(List<GaslistBean> gaslist) {
        this.gaslist = gaslist;
    }

    /**
     * Used as both a sortable element through compareTo and a MultiItemEntity of the chad
     * BaseRecyclerViewAdapterHelper library, so one list can be sorted by price and then shown by
     * a multi-type adapter.
     */
    public static class GaslistBean implements Comparable<GaslistBean>, MultiItemEntity, Serializable {

        private int ftjid;
        private String ftjidname;
        private int stjid;
        private String stjidname;
        private String gasid;
        private int gasnum;
        private String oiltypeid;
        private String oiltypename;
        private double marketprice;
        private double price;
        /**
         * Stored separately from price; compareTo and toSpan both ignore it.
         */
        private double priceGun;//顾客价格
        public double getPriceGun() {
            return priceGun;
        }
        public void setPriceGun(double priceGun) {
            this.priceGun = priceGun;
        }
        /**
         * A plain UI flag; because the accessors are isColorSelector and setColorSelector,
         * bean-style tools see a property named colorSelector.
         */
        private boolean isColorSelector;

        public boolean isColorSelector() {
            return isColorSelector;
        }

        public void setColorSelector(boolean colorSelector) {
            isColorSelector = colorSelector;
        }

        public int getFtjid() {
            return ftjid;
        }

        public void setFtjid(int ftjid) {
            this.ftjid = ftjid;
        }

        public String getFtjidname() {
            return ftjidname;
        }

        public void setFtjidname(String ftjidname) {
            this.ftjidname = ftjidname;
        }

        public int getStjid() {
            return stjid;
        }

        public void setStjid(int stjid) {
            this.stjid = stjid;
        }

        public String getStjidname() {
            return stjidname;
        }

        public void setStjidname(String stjidname) {
            this.stjidname = stjidname;
        }

        public String getGasid() {
            return gasid;
        }

        public void setGasid(String gasid) {
            this.gasid = gasid;
        }

        public int getGasnum() {
            return gasnum;
        }

        public void setGasnum(int gasnum) {
            this.gasnum = gasnum;
        }

        public String getOiltypeid() {
            return oiltypeid;
        }

        public void setOiltypeid(String oiltypeid) {
            this.oiltypeid = oiltypeid;
        }

        public String getOiltypename() {
            return oiltypename;
        }

        public void setOiltypename(String oiltypename) {
            this.oiltypename = oiltypename;
        }

        public double getMarketprice() {
            return marketprice;
        }

        public void setMarketprice(double marketprice) {
            this.marketprice = marketprice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        /**
         * Builds either a plain label or a two-price label. Example: marketprice 7.5 and price 7.0
         * give "¥7.5  ¥7.0", which is 10 characters. The strikethrough covers 0 to 3+1=4, that is
         * "¥7.5". The red span starts at 10-1-3=6 and covers "¥7.0". Equal prices, compared with
         * exact double ==, give only "¥7.0" with no spans.
         */
        public SpannableString toSpan() {
            //如果市场价和销售价格相同，不添加删除线
            if (marketprice == price) return new SpannableString("¥" + priceStr());
            //拼接字符串
            SpannableString spannableString = new SpannableString("¥" + marketpriceStr() + "  ¥" + priceStr());
            spannableString.setSpan(new StrikethroughSpan(), 0, marketpriceStr().length() + 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置字色
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), spannableString.length() - 1 - priceStr().length(), spannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        /**
         * Uses String.valueOf(double), so 7 shows as "7.0" rather than "7.00". Both span offsets
         * in toSpan depend on the exact length of these strings.
         */
        private String marketpriceStr() {
            return String.valueOf(marketprice);
        }

        private String priceStr() {
            return String.valueOf(price);
        }

        //升序
        @Override
        public int compareTo(GaslistBean bean) {
            // Double.compareTo gives ascending price order, so sorting puts the cheapest entry
            // first. NaN sorts after every number, and -0.0 sorts before 0.0.
            return new Double(this.price).compareTo(new Double(bean.price));
        }

        /**
         * The label fuel=0, gas=1 comes from the inline comment; this field does not affect
         * getItemType.
         */
        int type; //0油品，1气品

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }


        @Override
        public int getItemType() {
            // Always returns 1, whatever the type field holds, so the adapter treats every entry
            // as the same view type.
            return 1;
        }
    }

    /**
     * One price rule for a fuel type. releaseprice, vipprice, rechargeoffer, rechargeoffertype and
     * marketingservicefee feed the chain of helpers that getHundredback uses. The other fields are
     * only carried along.
     */
    public static class OilpricetlistBean implements Serializable {

        private String id;
        private int stjid;
        private String oiltypeid;
        private int oiltype;
        private String oiltypename;
        private int settletype;
        private double settlevalue;
        private int discount;
        private double companyprice;
        private double releaseprice;
        private double marketprice;
        /**
         * Gson fills this field from the JSON key "price", not from "vipprice".
         */
        @SerializedName("price")
        private double vipprice;// 会员价
        private int status;
        private double marketingservicefee; // 充值服务费率
        private double rechargeoffer; // 充值优惠
        /**
         * getHundredback only acts on 0 and 1; any other value makes it return 0.
         */
        private int rechargeoffertype; // 充值优惠类型（0:固定金额，1:固定比例）

        public int getRechargeoffertype() {
            return rechargeoffertype;
        }

        public void setRechargeoffertype(int rechargeoffertype) {
            this.rechargeoffertype = rechargeoffertype;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStjid() {
            return stjid;
        }

        public void setStjid(int stjid) {
            this.stjid = stjid;
        }

        public String getOiltypeid() {
            return oiltypeid;
        }

        public void setOiltypeid(String oiltypeid) {
            this.oiltypeid = oiltypeid;
        }

        public int getOiltype() {
            return oiltype;
        }

        public void setOiltype(int oiltype) {
            this.oiltype = oiltype;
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

        public double getSettlevalue() {
            return settlevalue;
        }

        public void setSettlevalue(double settlevalue) {
            this.settlevalue = settlevalue;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public double getCompanyprice() {
            return companyprice;
        }

        public void setCompanyprice(double companyprice) {
            this.companyprice = companyprice;
        }

        public double getReleaseprice() {
            return releaseprice;
        }

        public void setReleaseprice(double releaseprice) {
            this.releaseprice = releaseprice;
        }

        public double getMarketprice() {
            return marketprice;
        }

        public void setMarketprice(double marketprice) {
            this.marketprice = marketprice;
        }

        public double getVipprice() {
            return vipprice;
        }

        public void setVipprice(double vipprice) {
            this.vipprice = vipprice;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * 单位差额
         *
         * @return
         */
        public double getAccountPrice() {
            // Per-litre gap, releaseprice minus vipprice through Arith.sub. Example: 8.0 and 7.5
            // give 0.5.
            return Arith.sub(releaseprice, vipprice);
        }

        /**
         * 固定金额剩下的优惠
         *
         * @return
         */
        private double getOfferPrice() {
            // The fixed offer left after the per-litre gap. Example: rechargeoffer 1.0 with a gap
            // of 0.5 gives 0.5.
            return Arith.sub(rechargeoffer, getAccountPrice());
        }

        /**
         * 固定比例的优惠
         *
         * @return
         */
        private double getFixedRatio() {
            // Treats rechargeoffer as a percentage of releaseprice. Example: 10 with a
            // releaseprice of 8.0 gives 8.0 × 0.10 = 0.8.
            return Arith.mul(releaseprice, Arith.div(rechargeoffer, 100.0));
        }

        /**
         * 除去服务费率剩下的差额
         *
         * @return
         */
        private double offerAfterMarketFee() {
            // Treats marketingservicefee as a fraction of releaseprice. Example: 1.0 − 8.0 × 0.05
            // = 0.6. The gap is not subtracted here; getHundredback subtracts it afterwards.
            return Arith.sub(rechargeoffer, Arith.mul(releaseprice, marketingservicefee));
        }

        /**
         * 返回每100元等于几升油
         *
         * @return
         */
        private double oilLitreForHundred() {
            // The zero check avoids dividing by a vipprice that was never set. Returning 0 then
            // makes every branch of getHundredback produce 0. Example: 100 / 7.5 is about 13.33
            // litres.
            if (vipprice != 0) return Arith.div(100.0, vipprice);
            else return 0d;
        }

        /**
         * 每100元返现金额
         *
         * @return
         */
        public double getHundredback() {
            // Each branch subtracts the per-litre gap, then multiplies any positive per-litre
            // remainder by the litres bought with 100. Fixed amount, no fee, with offer 1.0,
            // release 8.0 and vip 7.5: (1.0 − 0.5) × 13.33 ≈ 6.67. With a fee of 0.05: (0.6 − 0.5)
            // × 13.33 ≈ 1.33. A negative fee matches neither branch.
            if (rechargeoffertype == 0) {//固定金额
                //固定金额 没有服务费
                if (marketingservicefee == 0 && getOfferPrice() > 0)
                    return Arith.mul(getOfferPrice(), oilLitreForHundred());//每100元可返多少金额
                    //固定金额 有服务费
                else if (marketingservicefee > 0 && Arith.sub(offerAfterMarketFee(), getAccountPrice()) > 0)
                    return Arith.mul(Arith.sub(offerAfterMarketFee(), getAccountPrice()), oilLitreForHundred());
            } else if (rechargeoffertype == 1) { //固定比例
                // Ratio example with rechargeoffer 10: (0.8 − 0.5) × 13.33 ≈ 4.0. A zero or
                // negative remainder falls through and returns 0.
                if (Arith.sub(getFixedRatio(), getAccountPrice()) > 0) {
                    return Arith.mul(Arith.sub(getFixedRatio(), getAccountPrice()), oilLitreForHundred());
                    //每100元可返多少金额
                }
            }
            // Reached whenever no branch finds a positive remainder, so the result is never
            // negative.
            return 0d;
        }


    }
}
