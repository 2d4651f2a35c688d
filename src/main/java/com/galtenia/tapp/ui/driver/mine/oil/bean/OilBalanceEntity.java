/*
 * Holds several balance figures for an oil account as doubles, with getters and setters only.
 * Every field starts at 0.0 until it is set, and no method computes one field from another.
 */
package com.galtenia.tapp.ui.driver.mine.oil.bean;

public class OilBalanceEntity {

//    充值余额
    private double rechargebalance;
    /**
     * couponsbalance, oilbalance, selbalance and calcamount are stored as given; this class
     * enforces no relation between them and the recharge balance.
     */
    private double couponsbalance;
    private double oilbalance;
    //    昨天消费交易金额
    private double yesdayamount;
    private double selbalance;
    private double calcamount;
//   积分余额
    private double integralbalance;
//        积分兑换金额的比例
    private double integralratio;


    public double getRechargebalance() {
        return rechargebalance;
    }

    public void setRechargebalance(double rechargebalance) {
        this.rechargebalance = rechargebalance;
    }

    public double getCouponsbalance() {
        return couponsbalance;
    }

    public void setCouponsbalance(double couponsbalance) {
        this.couponsbalance = couponsbalance;
    }

    public double getOilbalance() {
        return oilbalance;
    }

    public void setOilbalance(double oilbalance) {
        this.oilbalance = oilbalance;
    }

    public double getYesdayamount() {
        return yesdayamount;
    }

    public void setYesdayamount(double yesdayamount) {
        this.yesdayamount = yesdayamount;
    }

    public double getSelbalance() {
        return selbalance;
    }

    public void setSelbalance(double selbalance) {
        this.selbalance = selbalance;
    }

    public double getCalcamount() {
        return calcamount;
    }

    public void setCalcamount(double calcamount) {
        this.calcamount = calcamount;
    }

    public double getIntegralbalance() {
        return integralbalance;
    }

    public void setIntegralbalance(double integralbalance) {
        this.integralbalance = integralbalance;
    }

    public double getIntegralratio() {
        return integralratio;
    }

    public void setIntegralratio(double integralratio) {
        this.integralratio = integralratio;
    }
}
