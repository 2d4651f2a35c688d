/*
 * Holds five strings, toTjid, amount, amountPay, integral and liter, each with a plain getter and
 * setter. No value is parsed or checked here, so callers must parse amounts themselves and handle
 * null or malformed text.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

public class TYWPaySuc {
    private String toTjid;
    private String amount;
    private String amountPay;
    private String integral;
    private String liter;

    public String getToTjid() {
        return toTjid;
    }

    public void setToTjid(String toTjid) {
        this.toTjid = toTjid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmountPay() {
        return amountPay;
    }

    public void setAmountPay(String amountPay) {
        this.amountPay = amountPay;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getLiter() {
        return liter;
    }

    public void setLiter(String liter) {
        this.liter = liter;
    }
}
