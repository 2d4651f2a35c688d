/*
 * Holds one driver-and-vehicle record as seventeen String fields, each reached only through a
 * matching getter and setter pair that does no checking or conversion. No constructor is declared,
 * so the implicit no-argument one creates an instance with every field null until a setter, or
 * whatever fills the object, assigns it. Nothing here links one field to another, so callers must
 * keep related values consistent themselves.
 */
package com.galtenia.tapp.refactor.network.entity.gson.main;

public class DriverInfoBean {

    private String tjid;
    private String name;
    private String mobile;
    private String platetype;
    /**
     * lengths and weights are kept as text, not numbers, so any arithmetic or comparison needs the
     * caller to parse them and to handle null or non-numeric content.
     */
    private String lengths;
    private String weights;
    /**
     * carauthstatus, verifystatus and isnameauth are plain Strings too, so their allowed values
     * are not enforced here, and null only means the value was never set.
     */
    private String carauthstatus;
    private String cartclassid;
    private String verifystatus;
    /**
     * authtime is stored as a String, so its format is whatever the source supplied and nothing
     * here parses it.
     */
    private String authtime;
    private String carnum;
    private String drivertjid;
    private String bindtype;
    private String idcard;
    private String isnameauth;
    private String cartype;
    private String cartypename;

    /**
     * Each accessor returns or replaces the field reference directly, with no copy, validation or
     * null handling, and every pair below follows the same pattern.
     */
    public String getAuthtime() {
        return authtime;
    }

    public void setAuthtime(String authtime) {
        this.authtime = authtime;
    }

    public String getBindtype() {
        return bindtype;
    }

    public void setBindtype(String bindtype) {
        this.bindtype = bindtype;
    }

    public String getCarauthstatus() {
        return carauthstatus;
    }

    public void setCarauthstatus(String carauthstatus) {
        this.carauthstatus = carauthstatus;
    }

    public String getCarnum() {
        return carnum;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public String getCartclassid() {
        return cartclassid;
    }

    public void setCartclassid(String cartclassid) {
        this.cartclassid = cartclassid;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getCartypename() {
        return cartypename;
    }

    public void setCartypename(String cartypename) {
        this.cartypename = cartypename;
    }

    public String getDrivertjid() {
        return drivertjid;
    }

    public void setDrivertjid(String drivertjid) {
        this.drivertjid = drivertjid;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIsnameauth() {
        return isnameauth;
    }

    public void setIsnameauth(String isnameauth) {
        this.isnameauth = isnameauth;
    }

    public String getLengths() {
        return lengths;
    }

    public void setLengths(String lengths) {
        this.lengths = lengths;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlatetype() {
        return platetype;
    }

    public void setPlatetype(String platetype) {
        this.platetype = platetype;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public String getVerifystatus() {
        return verifystatus;
    }

    public void setVerifystatus(String verifystatus) {
        this.verifystatus = verifystatus;
    }

    public String getWeights() {
        return weights;
    }

    public void setWeights(String weights) {
        this.weights = weights;
    }
}
