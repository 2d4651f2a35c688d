/*
 * Plain holder for one waybill record: three time values (server time, valid time, creation time),
 * a status code and string details about the shipper, goods, company, order and price. Setters
 * store values as given. Five getters (cart info, company, goods name, order id and shipper id
 * card) turn a null or empty field into "", while the other getters return the field unchanged,
 * null included.
 */
package com.galtenia.tapp.bean;

import android.text.TextUtils;

public class WaybillDetailBean {


    private long servertime;
    private int validtime;

    private long createtime;
    private int status;
    private String address;
    private String cartinfo;
    private String company;
    private String gname;
    private String hyid;
    private String orderid;
    private String price;
    private String shipperhred;
    private String shipperidcard;
    private String shippername;
    private String shippertel;

public long getServertime(){
        return servertime;
        }

public void setServertime(long servertime){
        this.servertime=servertime;
        }

public int getValidtime(){
        return validtime;
        }

public void setValidtime(int validtime){
        this.validtime=validtime;
        }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so a null cartinfo reads as "" while the
     * field itself stays null.
     */
    public String getCartinfo() {
        return TextUtils.isEmpty(cartinfo)?"":cartinfo;
    }

    public void setCartinfo(String cartinfo) {
        this.cartinfo = cartinfo;
    }

    public String getCompany() {
        return TextUtils.isEmpty(company)?"":company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getGname() {
        return TextUtils.isEmpty(gname)?"":gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    /**
     * Unlike getOrderid, hyid and price pass null straight through to the caller.
     */
    public String getHyid() {
        return hyid;
    }

    public void setHyid(String hyid) {
        this.hyid = hyid;
    }

    public String getOrderid() {
        return TextUtils.isEmpty(orderid)?"":orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * status defaults to 0 when never set, so 0 here cannot be told apart from a record without a
     * status.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The shipper name, tel and hred getters return the raw field; of the shipper fields, only
     * getShipperidcard substitutes "".
     */
    public String getShipperhred() {
        return shipperhred;
    }

    public void setShipperhred(String shipperhred) {
        this.shipperhred = shipperhred;
    }

    public String getShipperidcard() {
        return TextUtils.isEmpty(shipperidcard)?"":shipperidcard;
    }

    public void setShipperidcard(String shipperidcard) {
        this.shipperidcard = shipperidcard;
    }

    public String getShippername() {
        return shippername;
    }

    public void setShippername(String shippername) {
        this.shippername = shippername;
    }

    public String getShippertel() {
        return shippertel;
    }

    public void setShippertel(String shippertel) {
        this.shippertel = shippertel;
    }
}
