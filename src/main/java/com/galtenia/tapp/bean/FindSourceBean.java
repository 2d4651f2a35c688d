/*
 * Serializable wrapper for a list of ListBean rows, each a flat record of ten string fields with
 * plain getters and setters. Nothing is validated, parsed or copied: getList returns the same list
 * object that was passed to setList, so changes made through either reference are seen by both
 * holders.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class FindSourceBean implements Serializable {
    /**
     * Null until setList runs, so callers reading rows must handle that case as well as an empty
     * list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so rows can be built and serialized without an outer FindSourceBean. It is
     * Serializable itself because the outer list holds it, and Java serialization writes every
     * element of that list.
     */
    public static class ListBean implements Serializable {
        private String iid;
        private String source;
        private String hyid;
        private String phone;
        private String scity;
        private String ecity;
        private String goodsname;
        private String cartinfo;
        private String name;
        /**
         * pubtime is held as text, not as a number or date type, so any ordering or formatting is
         * left to the caller.
         */
        private String pubtime;

        public String getIid() {
            return iid;
        }

        public void setIid(String iid) {
            this.iid = iid;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getHyid() {
            return hyid;
        }

        public void setHyid(String hyid) {
            this.hyid = hyid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getScity() {
            return scity;
        }

        public void setScity(String scity) {
            this.scity = scity;
        }

        public String getEcity() {
            return ecity;
        }

        public void setEcity(String ecity) {
            this.ecity = ecity;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public String getCartinfo() {
            return cartinfo;
        }

        public void setCartinfo(String cartinfo) {
            this.cartinfo = cartinfo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPubtime() {
            return pubtime;
        }

        public void setPubtime(String pubtime) {
            this.pubtime = pubtime;
        }
    }
}
