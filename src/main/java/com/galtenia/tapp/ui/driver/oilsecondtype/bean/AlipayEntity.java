/*
 * Holds an id and an orderinfo string as plain mutable fields; nothing here checks or parses
 * either value.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.bean;

public class AlipayEntity {
    private String id;
    private String orderinfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(String orderinfo) {
        this.orderinfo = orderinfo;
    }
}
