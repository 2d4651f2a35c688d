/*
 * Carries one user record as plain fields with getters and setters and no logic, plus a nested
 * MobileListBean type for the entries of mobileList. Numeric fields default to 0 and reference
 * fields to null until set, so callers cannot tell a missing value from a real zero or a real
 * null. regtime, isfirstlogin, username and cardtype are declared among the accessors rather than
 * in the first field block, which changes nothing about how they are stored or read.
 */
package com.galtenia.tapp.refactor.network.entity.gson;

import java.util.List;

public class UserEntity {

    private String address;
    /**
     * agnettjid and opttjid are ints while tjid below is a String; MobileListBean declares its own
     * tjid as an int, so the same name has different types in the two classes and values cannot be
     * copied between them without conversion.
     */
    private int agnettjid;
    private int apptype;
    private int channeltype;
    private String city;
    private String head;
    private String idcard;
    private int isnameauth;
    private String mobile;
    private String name;
    private String numcode;
    private int opttjid;
    /**
     * sex, type, userstatus and isnameauth are plain ints with no range check, so any int set here
     * is returned unchanged.
     */
    private int sex;
    private String tjid;
    private int type;
    /**
     * upttime is a long here and also in MobileListBean, but the two are separate fields with no
     * link between them.
     */
    private long upttime;
    private int userstatus;
    private String verifyinfo;

    /**
     * Null until setMobileList runs; the object keeps whatever list it is given.
     */
    private List<MobileListBean> mobileList;

    /**
     * A long like upttime, so a value outside the int range is kept without truncation.
     */
    private long regtime;

    public long getRegtime() {
        return regtime;
    }

    public void setRegtime(long regtime) {
        this.regtime = regtime;
    }

    /**
     * Stored as an int rather than a boolean, so callers compare it against a number instead of
     * testing true or false.
     */
    private int isfirstlogin;

    private String username;

    /**
     * cardtype is an int that defaults to 0 until set, with no check on the value.
     */
    private int cardtype;

    public int getIsfirstlogin() {
        return isfirstlogin;
    }

    public void setIsfirstlogin(int isfirstlogin) {
        this.isfirstlogin = isfirstlogin;
    }

    public int getCardtype() {
        return cardtype;
    }

    public void setCardtype(int cardtype) {
        this.cardtype = cardtype;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getUserstatus() {
        return userstatus;
    }

    public void setUserstatus(int userstatus) {
        this.userstatus = userstatus;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getIsnameauth() {
        return isnameauth;
    }

    public void setIsnameauth(int isnameauth) {
        this.isnameauth = isnameauth;
    }

    public String getTjid() {
        return tjid;
    }

    public void setTjid(String tjid) {
        this.tjid = tjid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getApptype() {
        return apptype;
    }

    public void setApptype(int apptype) {
        this.apptype = apptype;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAgnettjid() {
        return agnettjid;
    }

    public void setAgnettjid(int agnettjid) {
        this.agnettjid = agnettjid;
    }

    public int getOpttjid() {
        return opttjid;
    }

    public void setOpttjid(int opttjid) {
        this.opttjid = opttjid;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNumcode() {
        return numcode;
    }

    public void setNumcode(String numcode) {
        this.numcode = numcode;
    }

    public String getVerifyinfo() {
        return verifyinfo;
    }

    public void setVerifyinfo(String verifyinfo) {
        this.verifyinfo = verifyinfo;
    }

    public long getUpttime() {
        return upttime;
    }

    public void setUpttime(long upttime) {
        this.upttime = upttime;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChanneltype() {
        return channeltype;
    }

    public void setChanneltype(int channeltype) {
        this.channeltype = channeltype;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    public List<MobileListBean> getMobileList() {
        // Returns the stored list itself, not a copy, so changes a caller makes to it show up in
        // this object; it returns null if no list was ever set.
        return mobileList;
    }

    public void setMobileList(List<MobileListBean> mobileList) {
        // Keeps the caller's list reference as is; later edits to that list by the caller are
        // visible through getMobileList.
        this.mobileList = mobileList;
    }

    /**
     * One entry of mobileList; like the outer class it only stores values, and its own upttime,
     * mobile, tjid and opttjid are independent of the outer fields with the same names.
     */
    public static class MobileListBean {
        /**
         * createtime and upttime are longs, defaulting to 0 when never set.
         */
        private long createtime;
        private long upttime;
        /**
         * id is a String, while tjid and opttjid in this class are ints.
         */
        private String id;
        private String mobile;
        private int status;
        private int tjid;
        private int opttjid;

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public long getUpttime() {
            return upttime;
        }

        public void setUpttime(long upttime) {
            this.upttime = upttime;
        }

        public int getTjid() {
            return tjid;
        }

        public void setTjid(int tjid) {
            this.tjid = tjid;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getOpttjid() {
            return opttjid;
        }

        public void setOpttjid(int opttjid) {
            this.opttjid = opttjid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
