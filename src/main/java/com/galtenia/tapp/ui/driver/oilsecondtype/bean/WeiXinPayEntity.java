/*
 * Holds a pay reply: an id, an appid and a nested OrderinfoBean with a nonce string, package,
 * partner id, prepay id, timestamp and sign. Every nested value is a string behind a plain getter
 * and setter, and nothing is checked or changed here.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.bean;

import com.google.gson.annotations.SerializedName;

public class WeiXinPayEntity {
    private String id;
    private String appid;
    private OrderinfoBean orderinfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public OrderinfoBean getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(OrderinfoBean orderinfo) {
        this.orderinfo = orderinfo;
    }

    public static class OrderinfoBean {
        private String noncestr;
        /**
         * Gson maps the JSON key package to packageX through this annotation. package is a
         * reserved word in Java and cannot be a field name, so without the annotation the value
         * would stay null.
         */
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        /**
         * timestamp is kept as a String, so it is passed on exactly as received rather than as a
         * number.
         */
        private String timestamp;
        private String sign;

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
