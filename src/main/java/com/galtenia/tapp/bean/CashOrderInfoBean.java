/*
 * Carries price, balance and address as strings, with plain getters and setters.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class CashOrderInfoBean implements Serializable {
    /**
     * Price and balance are text, so a caller needing numbers must parse them and handle null or
     * malformed input.
     */
    private String price;
    private String balance;
    private String address;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
