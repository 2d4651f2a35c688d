/*
 * Holds the result of a balance check: an identify string, the balance, the difference and a flag
 * saying whether the balance is enough. No method links the three values, so whoever fills the
 * object must keep them consistent.
 */
package com.galtenia.tapp.ui.driver.mine.oil.bean;

public class CheckEnough {
    private String identify;

    //    余额 ，差额，是否足够
    private double balance;//余额
    private double difference;//差额
    /**
     * Defaults to false, so an instance that was never filled reads as not enough.
     */
    private boolean enough;//是否足够

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getDifference() {
        return difference;
    }

    public void setDifference(double difference) {
        this.difference = difference;
    }

    public boolean isEnough() {
        return enough;
    }

    public void setEnough(boolean enough) {
        this.enough = enough;
    }
}
