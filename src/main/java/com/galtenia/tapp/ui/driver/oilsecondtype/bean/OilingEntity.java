/*
 * Carries a station name, real price, amount and dispatch flag, all but the flag as text, as one
 * Serializable value. It is built once through the constructor and can be changed later by
 * setters; it does no parsing or checking.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.bean;

import java.io.Serializable;

public class OilingEntity implements Serializable {
    private String station;
    private String realprice;
    private String amount;
    private boolean isdispath;

    /**
     * The parameter order is station, realprice, amount, isdispath. The three strings are stored
     * as given, so null or non-numeric text is kept unchanged.
     */
    public OilingEntity(String station, String realprice, String amount, boolean isdispath) {
        this.amount = amount;
        this.station = station;
        this.realprice = realprice;
        this.isdispath = isdispath;
    }


    /**
     * Named isIsdispath, with the setter setIsdispath, so bean-style tools see the property as
     * isdispath.
     */
    public boolean isIsdispath() {
        return isdispath;
    }

    public void setIsdispath(boolean isdispath) {
        this.isdispath = isdispath;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getRealprice() {
        return realprice;
    }

    public void setRealprice(String realprice) {
        this.realprice = realprice;
    }
}
