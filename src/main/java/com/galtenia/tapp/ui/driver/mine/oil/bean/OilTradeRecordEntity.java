/*
 * Holds one page of oil trade records: a total count plus a list of ListBean rows, each with a
 * transaction id, trade name, amount, totjid, status and trade time. Every field is a plain value
 * behind a getter and setter. The object carries no logic, so whatever fills it decides what the
 * values mean.
 */
package com.galtenia.tapp.ui.driver.mine.oil.bean;

import java.util.List;

public class OilTradeRecordEntity {
    /**
     * total is stored apart from the list and is not checked against list.size(), and list stays
     * null until it is set.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String transid;
        private String tradename;
        /**
         * amount and status are Strings while tradetime is a long, so formatting and arithmetic
         * are left to the caller.
         */
        private String amount;
        private long totjid;
        private String status;
        private long tradetime;

        public String getTransid() {
            return transid;
        }

        public void setTransid(String transid) {
            this.transid = transid;
        }

        public String getTradename() {
            return tradename;
        }

        public void setTradename(String tradename) {
            this.tradename = tradename;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public long getTotjid() {
            return totjid;
        }

        public void setTotjid(long totjid) {
            this.totjid = totjid;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getTradetime() {
            return tradetime;
        }

        public void setTradetime(long tradetime) {
            this.tradetime = tradetime;
        }
    }
}
