/*
 * Serializable record of one entry's details: an int status and sixteen string fields, each with a
 * getter and setter that store and return the value unchanged. No field is checked or derived from
 * another, so related pairs such as cartinfo and hycartinfo, or scity and ecity, stay consistent
 * only if whoever fills the object keeps them so.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class FindSourceDetailsBean implements Serializable {
    /**
     * The only primitive field. It defaults to 0 rather than null when it is never set, so a 0
     * cannot be told apart from an absent status.
     */
    private int status;
    private String title;
    private String cartinfo;
    private String punit;
    /**
     * price is held as text, so any arithmetic needs an explicit parse, and that parse can fail on
     * non-numeric input.
     */
    private String price;
    /**
     * Held as text in whatever form it was set; no date parsing happens here.
     */
    private String pubdate;
    private String memo;
    private String uname;
    private String source;
    private String address;
    private String head;
    private String phone;
    private String hygoodinfo;
    private String hycartinfo;
    private String scity;
    private String ecity;
    /**
     * orderid is also a String, so comparisons must use equals rather than ==.
     */
    private String orderid;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCartinfo() {
        return cartinfo;
    }

    public void setCartinfo(String cartinfo) {
        this.cartinfo = cartinfo;
    }

    public String getPunit() {
        return punit;
    }

    public void setPunit(String punit) {
        this.punit = punit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHygoodinfo() {
        return hygoodinfo;
    }

    public void setHygoodinfo(String hygoodinfo) {
        this.hygoodinfo = hygoodinfo;
    }

    public String getHycartinfo() {
        return hycartinfo;
    }

    public void setHycartinfo(String hycartinfo) {
        this.hycartinfo = hycartinfo;
    }

    public String getScity() {
        return scity;
    }

    public void setScity(String scity) {
        this.scity = scity;
    }

    public String getEcity() {
        return ecity;
    }

    public void setEcity(String ecity) {
        this.ecity = ecity;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
