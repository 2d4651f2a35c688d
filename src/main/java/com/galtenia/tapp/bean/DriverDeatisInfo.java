/*
 * Holds fifteen string fields about a driver, from head and name through idcard, licence fields
 * and vehicle data to tel and tjid, each with a getter and setter that store and return the value
 * unchanged. Being Serializable, an instance can be written out whole by Java serialization.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;

/**
 * The driver's authentication details: identity, licences and vehicle.
 */
public class DriverDeatisInfo implements Serializable {
    /**
     * Every field starts null, and setters accept null or empty values without checks.
     */
    private String head;
    private String name;
    private String idcard;
    private String license;
    private String slicense;
    private String platetype;
    /**
     * platetype and platenumber are stored apart and never combined here.
     */
    private String platenumber;
    /**
     * cartype and cartypeid are separate fields; setting one leaves the other as it was, so a
     * caller changing the type should set both.
     */
    private String cartype;
    private String cartypeid;
    /**
     * carlen and loads look numeric but are strings, so arithmetic needs parsing that can fail on
     * blank or odd text.
     */
    private String carlen;
    private String loads;
    /**
     * transport and servicend are plain strings with no format enforced.
     */
    private String transport;
    private String servicend;
    private String tel;
    private String tjid;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getSlicense() {
        return slicense;
    }

    public void setSlicense(String slicense) {
        this.slicense = slicense;
    }

    public String getPlatetype() {
        return platetype;
    }

    public void setPlatetype(String platetype) {
        this.platetype = platetype;
    }

    public String getPlatenumber() {
        return platenumber;
    }

    public void setPlatenumber(String platenumber) {
        this.platenumber = platenumber;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getCartypeid() {
        return cartypeid;
    }

    public void setCartypeid(String cartypeid) {
        this.cartypeid = cartypeid;
    }

    public String getCarlen() {
        return carlen;
    }

    public void setCarlen(String carlen) {
        this.carlen = carlen;
    }

    public String getLoads() {
        return loads;
    }

    public void setLoads(String loads) {
        this.loads = loads;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public String getServicend() {
        return servicend;
    }

    public void setServicend(String servicend) {
        this.servicend = servicend;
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
