/*
 * Holds one payee entry as plain data in six private fields. Each field has a getter that returns
 * it and a setter that stores the argument unchecked, so null or empty strings pass through as
 * given.
 */
package com.galtenia.tapp.refactor.network.entity.gson.payee;

public class PayeeBean {
    private String nobindingtjid;
    private String remitteename;
    private String remitteetel;
    private String remitteetjid;
    /**
     * status is the only int field and reads 0 until set. The others, including every id, are
     * Strings and read null until set.
     */
    private int status;
    private String tjid;

    public String getNobindingtjid() {
        return nobindingtjid;
    }

    public void setNobindingtjid(String nobindingtjid) {
        this.nobindingtjid = nobindingtjid;
    }

    public String getRemitteename() {
        return remitteename;
    }

    public void setRemitteename(String remitteename) {
        this.remitteename = remitteename;
    }

    public String getRemitteetel() {
        return remitteetel;
    }

    public void setRemitteetel(String remitteetel) {
        this.remitteetel = remitteetel;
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

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }
}
