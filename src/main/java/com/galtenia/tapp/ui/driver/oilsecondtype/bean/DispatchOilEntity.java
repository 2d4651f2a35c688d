/*
 * Holds the cash and fuel deduction amounts and a rate string for one entry keyed by an int tjid.
 * The only derived value comes from getDoubleRate, which turns the percent text into a number
 * through Arith.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.bean;

import com.galtenia.tapp.toolutils.map.Arith;

public class DispatchOilEntity {
    private int tjid;
    private double cashamt; //现金抵扣金额
    private double oilamt; //油品抵扣金额
    private String rate;

    public int getTjid() {
        return tjid;
    }

    public void setTjid(int tjid) {
        this.tjid = tjid;
    }

    public double getCashamt() {
        return cashamt;
    }

    public void setCashamt(double cashamt) {
        this.cashamt = cashamt;
    }

    public double getOilamt() {
        return oilamt;
    }

    public void setOilamt(double oilamt) {
        this.oilamt = oilamt;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * Removes every "%" from rate, so "80%" becomes "80", then passes "100.00", that text and a
     * scale of 2 to Arith.div. If rate was never set, replace throws a NullPointerException.
     */
    public double getDoubleRate(){
        return Arith.div("100.00",rate.replace("%",""),2
);
    }
}
