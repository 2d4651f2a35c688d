/*
 * Holds one order's data as plain String fields with getters and setters. It is not Parcelable and
 * has no logic, so every value, including litres, amounts and prices, stays as text and no
 * relation between them is checked here.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

/**
 * Only the implicit no-argument constructor exists, so every field starts as null until a setter
 * runs.
 */
public class TYWOrderEntity {
    /**外部订单ID*/
    private String outerOrderId;
    /**订单ID*/
    private String orderId;
    /**订单编号*/
    private String orderSn;
    /**枪号*/
    private String gunNo;
    /**加油升数*/
    private String litre;
    /**加油金额*/
    private String amountGun;
    /**优惠金额*/
    private String amountDiscount;
    /**实付金额*/
    private String amountPay;
    /**
     * Stored and returned as given, like the other fields; nothing here parses it as a number.
     */
    private String integral;
    /**单价*/
    private String priceUnit;
    /**站ID*/
    private String stjid;
    /**
     * Kept as a single String; this class neither splits nor parses it.
     */
    private String fuelinfo;
    /**枪价*/
    private String priceGun;

    public String getOuterOrderId() {
        return outerOrderId;
    }

    public void setOuterOrderId(String outerOrderId) {
        this.outerOrderId = outerOrderId;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public String getGunNo() {
        return gunNo;
    }

    public void setGunNo(String gunNo) {
        this.gunNo = gunNo;
    }

    public String getAmountGun() {
        return amountGun;
    }

    public void setAmountGun(String amountGun) {
        this.amountGun = amountGun;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getLitre() {
        return litre;
    }

    public void setLitre(String litre) {
        this.litre = litre;
    }

    public String getFuelinfo() {
        return fuelinfo;
    }

    public void setFuelinfo(String fuelinfo) {
        this.fuelinfo = fuelinfo;
    }

    public String getAmountDiscount() {
        return amountDiscount;
    }

    public void setAmountDiscount(String amountDiscount) {
        this.amountDiscount = amountDiscount;
    }

    public String getAmountPay() {
        return amountPay;
    }

    public void setAmountPay(String amountPay) {
        this.amountPay = amountPay;
    }

    public String getStjid() {
        return stjid;
    }

    public void setStjid(String stjid) {
        this.stjid = stjid;
    }

    public String getPriceGun() {
        return priceGun;
    }

    public void setPriceGun(String priceGun) {
        this.priceGun = priceGun;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
