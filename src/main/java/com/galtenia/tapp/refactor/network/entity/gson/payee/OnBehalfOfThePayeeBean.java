/*
 * Holds one payee-side user record as plain data. Each of the 22 private fields has one getter
 * that returns it and one setter that replaces it. No method reads any other field, checks its
 * input or has side effects. Nothing in the class fixes an order of calls, so fields can be set in
 * any order and read at any time.
 */
package com.galtenia.tapp.refactor.network.entity.gson.payee;

public class OnBehalfOfThePayeeBean {
    /**
     * No field has an initializer and the class declares no constructor, so a new instance reports
     * null for every String and 0 for every int until a setter or a deserializer fills it. Callers
     * cannot tell an unset int from a real 0.
     */
    private String address;
    private int agnettjid;
    private int apptype;
    private int cardtype;
    private int channeltype;
    private String city;
    private String head;
    private String idcard;
    /**
     * The is-prefixed flags are plain ints, not booleans, so any value is stored unchanged,
     * including negatives or numbers above 1.
     */
    private int isfirstlogin;
    private int isnameauth;
    /**
     * mobile is held as text, so leading zeros or a plus sign survive unchanged, and no format
     * check is made.
     */
    private String mobile;
    private String name;
    private String numcode;
    private int opttjid;
    /**
     * regtime and upttime are int, so they hold values only up to 2147483647, and a larger number
     * cannot be stored in these fields.
     */
    private int regtime;
    private int sex;
    private int status;
    /**
     * tjid is an int here, while PayeeBean and PayeeListBean store their tjid as a String, so
     * matching records across these types needs a conversion.
     */
    private int tjid;
    private int type;
    private int upttime;
    private String username;
    private String verifyinfo;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAgnettjid() {
        return agnettjid;
    }

    public void setAgnettjid(int agnettjid) {
        this.agnettjid = agnettjid;
    }

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int apptype) {
        this.apptype = apptype;
    }

    public int getCardtype() {
        return cardtype;
    }

    public void setCardtype(int cardtype) {
        this.cardtype = cardtype;
    }

    public int getChanneltype() {
        return channeltype;
    }

    public void setChanneltype(int channeltype) {
        this.channeltype = channeltype;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public int getIsfirstlogin() {
        return isfirstlogin;
    }

    public void setIsfirstlogin(int isfirstlogin) {
        this.isfirstlogin = isfirstlogin;
    }

    public int getIsnameauth() {
        return isnameauth;
    }

    public void setIsnameauth(int isnameauth) {
        this.isnameauth = isnameauth;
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

    public String getNumcode() {
        return numcode;
    }

    public void setNumcode(String numcode) {
        this.numcode = numcode;
    }

    public int getOpttjid() {
        return opttjid;
    }

    public void setOpttjid(int opttjid) {
        this.opttjid = opttjid;
    }

    public int getRegtime() {
        return regtime;
    }

    public void setRegtime(int regtime) {
        this.regtime = regtime;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTjid() {
        return tjid;
    }

    public void setTjid(int tjid) {
        this.tjid = tjid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUpttime() {
        return upttime;
    }

    public void setUpttime(int upttime) {
        this.upttime = upttime;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVerifyinfo() {
        return verifyinfo;
    }

    public void setVerifyinfo(String verifyinfo) {
        this.verifyinfo = verifyinfo;
    }
}
