/*
 * Carries one booking note's goods, place, contact, insurance and status fields plus a list of
 * PaidBean items, and moves it between Android components as a Parcelable. The Parcel constructor
 * reads fields in the same order writeToParcel writes them, and the nested PaidBean list is
 * written and rebuilt through PaidBean.CREATOR, so PaidBean's own field order is part of this
 * format too. getLabelList builds display labels from four of the fields; the rest are getters and
 * setters, with the sid field exposed as getId/setId.
 */
package com.galtenia.tapp.refactor.network.entity.gson.wlhy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BookingNoteBean implements Parcelable {

    private String contactname;
    private String cube;
    private String descriptionofgoods;
    private double driverfee;
    private String goodsreceiptplace;
    private String goodstypename;
    /**
     * Exposed only through getId and setId; there is no getSid/setSid pair.
     */
    private String sid;
    private String insuranceaccessaddress;
    private String insurancebillcode;
    private String insurancecompany;
    private String itemgrossweight;
    private String loadtransportstationname;
    private String placeofloading;
    private String receipttransportstationname;
    private String telephonenumber;
    private int transtatus;
    /**
     * Written with writeTypedList and read with createTypedArrayList, so a null list comes back
     * null after a Parcel round trip and an empty one comes back empty.
     */
    private List<PaidBean> shipBillFees;

    private String loaddatetimestr;
    private String unloaddatetimestr;

    /**
     * Reads values strictly in writeToParcel's order; each read consumes the next slot, so
     * inserting or swapping a field here without the same change there shifts every later value
     * into the wrong field.
     */
    protected BookingNoteBean(Parcel in) {
        contactname = in.readString();
        cube = in.readString();
        descriptionofgoods = in.readString();
        driverfee = in.readDouble();
        goodsreceiptplace = in.readString();
        goodstypename = in.readString();
        sid = in.readString();
        insuranceaccessaddress = in.readString();
        insurancebillcode = in.readString();
        insurancecompany = in.readString();
        itemgrossweight = in.readString();
        loadtransportstationname = in.readString();
        placeofloading = in.readString();
        receipttransportstationname = in.readString();
        telephonenumber = in.readString();
        transtatus = in.readInt();
        // Delegates each element to PaidBean's Parcel constructor, so any change to PaidBean's
        // read/write order changes this class's format as well.
        shipBillFees = in.createTypedArrayList(PaidBean.CREATOR);
        loaddatetimestr = in.readString();
        unloaddatetimestr = in.readString();
    }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactname);
        dest.writeString(cube);
        dest.writeString(descriptionofgoods);
        dest.writeDouble(driverfee);
        dest.writeString(goodsreceiptplace);
        dest.writeString(goodstypename);
        dest.writeString(sid);
        dest.writeString(insuranceaccessaddress);
        dest.writeString(insurancebillcode);
        dest.writeString(insurancecompany);
        dest.writeString(itemgrossweight);
        dest.writeString(loadtransportstationname);
        dest.writeString(placeofloading);
        dest.writeString(receipttransportstationname);
        dest.writeString(telephonenumber);
        dest.writeInt(transtatus);
        dest.writeTypedList(shipBillFees);
        dest.writeString(loaddatetimestr);
        dest.writeString(unloaddatetimestr);
    }

    /**
     * Android uses this static field to rebuild instances from a Parcel, including the elements of
     * WaybillBean's two typed lists.
     */
    public static final Creator<BookingNoteBean> CREATOR = new Creator<BookingNoteBean>() {
        @Override
        public BookingNoteBean createFromParcel(Parcel in) {
            return new BookingNoteBean(in);
        }

        @Override
        public BookingNoteBean[] newArray(int size) {
            return new BookingNoteBean[size];
        }
    };

    /**
     * Leaves every field null or zero until setters fill them.
     */
    public BookingNoteBean() {

    }

    public String getUnloaddatetimestr() {
        return unloaddatetimestr;
    }

    public void setUnloaddatetimestr(String unloaddatetimestr) {
        this.unloaddatetimestr = unloaddatetimestr;
    }

    public String getLoaddatetimestr() {
        return loaddatetimestr;
    }

    public void setLoaddatetimestr(String loaddatetimestr) {
        this.loaddatetimestr = loaddatetimestr;
    }

    /**
     * Builds labels in a fixed order: goods description, goods type, cube, then gross weight,
     * skipping any that is null or empty. The two numeric fields are parsed as doubles and given a
     * literal unit suffix, so cube "12" yields "12.0方" and weight "3.5" yields "3.5吨". A
     * non-numeric value throws NumberFormatException, and a new list is returned on each call,
     * empty when all four are blank.
     */
    public List<String> getLabelList() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(descriptionofgoods)) {
            list.add(descriptionofgoods);
        }
        if (!TextUtils.isEmpty(goodstypename)) {
            list.add(goodstypename);
        }
        if (!TextUtils.isEmpty(cube)) {
            list.add(Double.parseDouble(cube) + "方");
        }
        if (!TextUtils.isEmpty(itemgrossweight)) {
            list.add(Double.parseDouble(itemgrossweight) + "吨");
        }
        return list;
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public String getCube() {
        return cube;
    }

    public void setCube(String cube) {
        this.cube = cube;
    }

    public String getDescriptionofgoods() {
        return descriptionofgoods;
    }

    public void setDescriptionofgoods(String descriptionofgoods) {
        this.descriptionofgoods = descriptionofgoods;
    }

    public double getDriverfee() {
        return driverfee;
    }

    public void setDriverfee(double driverfee) {
        this.driverfee = driverfee;
    }

    public String getGoodsreceiptplace() {
        return goodsreceiptplace;
    }

    public void setGoodsreceiptplace(String goodsreceiptplace) {
        this.goodsreceiptplace = goodsreceiptplace;
    }

    public String getGoodstypename() {
        return goodstypename;
    }

    public void setGoodstypename(String goodstypename) {
        this.goodstypename = goodstypename;
    }

    /**
     * Returns the sid field; the accessor name differs from the field name.
     */
    public String getId() {
        return sid;
    }

    public void setId(String id) {
        this.sid = id;
    }

    public String getInsuranceaccessaddress() {
        return insuranceaccessaddress;
    }

    public void setInsuranceaccessaddress(String insuranceaccessaddress) {
        this.insuranceaccessaddress = insuranceaccessaddress;
    }

    public String getInsurancebillcode() {
        return insurancebillcode;
    }

    public void setInsurancebillcode(String insurancebillcode) {
        this.insurancebillcode = insurancebillcode;
    }

    public String getInsurancecompany() {
        return insurancecompany;
    }

    public void setInsurancecompany(String insurancecompany) {
        this.insurancecompany = insurancecompany;
    }

    public String getItemgrossweight() {
        return itemgrossweight;
    }

    public void setItemgrossweight(String itemgrossweight) {
        this.itemgrossweight = itemgrossweight;
    }

    public String getLoadtransportstationname() {
        return loadtransportstationname;
    }

    public void setLoadtransportstationname(String loadtransportstationname) {
        this.loadtransportstationname = loadtransportstationname;
    }

    public String getPlaceofloading() {
        return placeofloading;
    }

    public void setPlaceofloading(String placeofloading) {
        this.placeofloading = placeofloading;
    }

    public String getReceipttransportstationname() {
        return receipttransportstationname;
    }

    public void setReceipttransportstationname(String receipttransportstationname) {
        this.receipttransportstationname = receipttransportstationname;
    }

    public String getTelephonenumber() {
        return telephonenumber;
    }

    public void setTelephonenumber(String telephonenumber) {
        this.telephonenumber = telephonenumber;
    }

    public int getTranstatus() {
        return transtatus;
    }

    public void setTranstatus(int transtatus) {
        this.transtatus = transtatus;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this bean.
     */
    public List<PaidBean> getShipBillFees() {
        return shipBillFees;
    }

    public void setShipBillFees(List<PaidBean> shipBillFees) {
        this.shipBillFees = shipBillFees;
    }

}
