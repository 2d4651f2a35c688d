/*
 * Holds one record with a sender side, a receiver side, an amount and trade details, plus three
 * derived values for display. getDay and getPreciseTime both format the single createtime field
 * through DateUtils.long2String, one as a date and one as a time of day, so they always describe
 * the same instant. getFamilyName takes the first character of fromname. The class has only a
 * no-argument constructor and setters, so each field keeps its default of 0 or null until it is
 * set.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import android.text.TextUtils;

import com.galtenia.tapp.core.utils.DateUtils;

public class ReceivingBean {

    private long createtime;
    private String fromhead;
    private String fromname;
    private String fromtjid;
    private String tohead;
    private String toname;
    private String totjid;
    private double amount;
    private String tradename;
    private String tradestatus;
    private String transid;
    private String dayInTotal;

    public ReceivingBean() {
    }

    /**
     * The pattern yyyy-MM-dd keeps the year, month and day and drops the time of day. Two records
     * created on the same day therefore return equal strings.
     */
    public String getDay(){
        return DateUtils.long2String(createtime, "yyyy-MM-dd");
    }

    public String getPreciseTime(){
        // HH is the 24-hour clock, so any afternoon time reads as 12 or more rather than
        // restarting at 1.
        return DateUtils.long2String(createtime, "HH:mm:ss");
    }

    public String getFamilyName(){
        // TextUtils.isEmpty treats null and the empty string alike, so both return an empty string
        // instead of failing in substring. Otherwise only the first char is kept, so "Abc" gives
        // "A".
        if (TextUtils.isEmpty(fromname)){
            return "";
        }else{
            return fromname.substring(0, 1);
        }
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getFromhead() {
        return fromhead;
    }

    public void setFromhead(String fromhead) {
        this.fromhead = fromhead;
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

    public String getTohead() {
        return tohead;
    }

    public void setTohead(String tohead) {
        this.tohead = tohead;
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

    public String getTradename() {
        return tradename;
    }

    public void setTradename(String tradename) {
        this.tradename = tradename;
    }

    public String getTradestatus() {
        return tradestatus;
    }

    public void setTradestatus(String tradestatus) {
        this.tradestatus = tradestatus;
    }

    public String getTransid() {
        return transid;
    }

    public void setTransid(String transid) {
        this.transid = transid;
    }

    public String getDayInTotal() {
        return dayInTotal;
    }

    public void setDayInTotal(String dayInTotal) {
        this.dayInTotal = dayInTotal;
    }
}
