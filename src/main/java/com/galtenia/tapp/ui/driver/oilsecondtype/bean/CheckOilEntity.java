/*
 * Holds five double amounts from a check step: the recharge discount, the bonus points for fuel,
 * the actual payment, and the values named oilamt and spay. It does no arithmetic and no checks.
 * Each field is read and written only through its own getter and setter, so all values start at
 * 0.0 until set.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.bean;

public class CheckOilEntity {
    //充值优惠金额
    private double discounts;
    //油品赠送积分
    private double integral;
    private double oilamt;
    //实际支付金额
    private double realPay;
    private double spay;

    public double getIntegral() {
        return integral;
    }

    public void setIntegral(double integral) {
        this.integral = integral;
    }

    public double getSpay() {
        return spay;
    }

    public void setSpay(double spay) {
        this.spay = spay;
    }

    public double getRealPay() {
        return realPay;
    }

    public void setRealPay(double realPay) {
        this.realPay = realPay;
    }


    public double getDiscounts() {
        return discounts;
    }

    public void setDiscounts(double discounts) {
        this.discounts = discounts;
    }


    public double getOilamt() {
        return oilamt;
    }

    public void setOilamt(double oilamt) {
        this.oilamt = oilamt;
    }
}
