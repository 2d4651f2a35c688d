/*
 * Holds one row of a payee list as plain data, with a getter and an unchecked setter for each
 * field. Its fields match PayeeBean except that name and tel stand where PayeeBean has
 * remitteename and remitteetel, so copying between the two must map those pairs by hand.
 */
package com.galtenia.tapp.refactor.network.entity.gson.payee;

public class PayeeListBean {

    private String nobindingtjid;
    private String name;
    private String remitteetjid;
    /**
     * Defaults to 0 until set, like any int field without an initializer.
     */
    private int status;
    private String tel;
    private String tjid;

    public String getNobindingtjid() {
        return nobindingtjid;
    }

    public void setNobindingtjid(String nobindingtjid) {
        this.nobindingtjid = nobindingtjid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemitteetjid() {
        return remitteetjid;
    }

    public void setRemitteetjid(String remitteetjid) {
        this.remitteetjid = remitteetjid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }
}
