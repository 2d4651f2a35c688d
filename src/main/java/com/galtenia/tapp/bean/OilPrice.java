/*
 * Holder for one price kept as text, null until set.
 */
package com.galtenia.tapp.bean;

public class OilPrice {
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
