/*
 * Describes one payment entry with cash and oil amounts, sender and receiver fields, a status and
 * a pay-way code, and moves it between components as a Parcelable. The Parcel constructor and
 * writeToParcel use one fixed field order; BookingNoteBean embeds lists of these through CREATOR,
 * so that order is part of its format too. Two helpers turn the numeric status and the pay-way
 * code into display text.
 */
package com.galtenia.tapp.refactor.network.entity.gson.wlhy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PaidBean implements Parcelable {

    /**
     * Kept as a double, so the parcel methods use writeDouble and readDouble; changing the type
     * means changing both methods.
     */
    private double cashprice;
    private String createtime;
    private String createtjid;
    private String fromname;
    private String fromtjid;
    private String id;
    private double oilprice;
    private String payindex;
    /**
     * Read by getPayStatusStr; only the values 1 and 2 have labels.
     */
    private int paystatus;
    private String paytime;
    private String paywaycode;
    private String shipbillid;
    private String toname;
    private String totjid;

    /**
     * Reads in exactly writeToParcel's order; two doubles and one int sit between the strings, so
     * a misplaced read would shift every later field.
     */
    protected PaidBean(Parcel in) {
        cashprice = in.readDouble();
        createtime = in.readString();
        createtjid = in.readString();
        fromname = in.readString();
        fromtjid = in.readString();
        id = in.readString();
        oilprice = in.readDouble();
        payindex = in.readString();
        paystatus = in.readInt();
        paytime = in.readString();
        paywaycode = in.readString();
        shipbillid = in.readString();
        toname = in.readString();
        totjid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(cashprice);
        dest.writeString(createtime);
        dest.writeString(createtjid);
        dest.writeString(fromname);
        dest.writeString(fromtjid);
        dest.writeString(id);
        dest.writeDouble(oilprice);
        dest.writeString(payindex);
        dest.writeInt(paystatus);
        dest.writeString(paytime);
        dest.writeString(paywaycode);
        dest.writeString(shipbillid);
        dest.writeString(toname);
        dest.writeString(totjid);
    }

    /**
     * Used by BookingNoteBean's createTypedArrayList as well as for single instances.
     */
    public static final Creator<PaidBean> CREATOR = new Creator<PaidBean>() {
        @Override
        public PaidBean createFromParcel(Parcel in) {
            return new PaidBean(in);
        }

        @Override
        public PaidBean[] newArray(int size) {
            return new PaidBean[size];
        }
    };

    public double getCashprice() {
        return cashprice;
    }

    public void setCashprice(double cashprice) {
        this.cashprice = cashprice;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCreatetjid() {
        return createtjid;
    }

    public void setCreatetjid(String createtjid) {
        this.createtjid = createtjid;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getFromtjid() {
        return fromtjid;
    }

    public void setFromtjid(String fromtjid) {
        this.fromtjid = fromtjid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getOilprice() {
        return oilprice;
    }

    public void setOilprice(double oilprice) {
        this.oilprice = oilprice;
    }

    public String getPayindex() {
        return payindex;
    }

    public void setPayindex(String payindex) {
        this.payindex = payindex;
    }

    public int getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(int paystatus) {
        this.paystatus = paystatus;
    }


    /**
     * Maps paystatus 1 to "未支付" and 2 to "已支付"; any other value, including the default 0 of a
     * fresh instance, yields an empty string rather than null.
     */
    public String getPayStatusStr() {
        String result = "";
        switch (paystatus) {
            case 1:
                result = "未支付";
                break;
            case 2:
                result = "已支付";
                break;
        }
        return result;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getPaywaycode() {
        return paywaycode;
    }

    public void setPaywaycode(String paywaycode) {
        this.paywaycode = paywaycode;
    }

    /**
     * Compares paywaycode with four fixed codes using TextUtils.equals, which accepts null; for
     * example "ZCFK" gives "装车付". Any other code is returned unchanged, so an unknown code shows
     * as itself and a null code returns null.
     */
    public String getPayWayStr() {
        String result = "";
        if (TextUtils.equals("YXFK", paywaycode)) {
            result = "预付款";
        } else if (TextUtils.equals("ZCFK", paywaycode)) {
            result = "装车付";
        } else if (TextUtils.equals("DHFK", paywaycode)) {
            result = "到货付";
        } else if (TextUtils.equals("HDFK", paywaycode)) {
            result = "回单付";
        } else {
            result = paywaycode;
        }
        return result;
    }

    public String getShipbillid() {
        return shipbillid;
    }

    public void setShipbillid(String shipbillid) {
        this.shipbillid = shipbillid;
    }

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getTotjid() {
        return totjid;
    }

    public void setTotjid(String totjid) {
        this.totjid = totjid;
    }


    /**
     * No-arg constructor leaves all fields null or zero; setters fill them.
     */
    public PaidBean() {
    }
}
