/*
 * Serializable wrapper around a list of ListBean entries. Each entry has a long createtime, three
 * strings, an int status and a string orderid.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class WaybillListBean implements Serializable {
    /**
     * Null until setList runs; the stored list is returned as is.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A different class from the ListBean types nested in FindSourceBean and MsgBean, so imports
     * must name the outer class to pick the right one.
     */
    public static class ListBean implements Serializable {
        private long createtime;
        private String address;
        private String cartinfo;
        private String price;
        /**
         * Defaults to 0 when absent, so 0 cannot be told apart from an unset status.
         */
        private int status;
        private String orderid;

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCartinfo() {
            return cartinfo;
        }

        public void setCartinfo(String cartinfo) {
            this.cartinfo = cartinfo;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
    }
}
