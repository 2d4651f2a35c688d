/*
 * Serializable wrapper for a list of RowsBean entries. Each entry holds six string fields (name,
 * tjid, regtime, incurrdayregcount, inregcount and phone), and its getters and setters store the
 * values unchanged.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class IndirectregBean implements Serializable {
    /**
     * Null until setRows runs; getRows returns the stored list itself, not a copy.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * regtime, incurrdayregcount and inregcount are kept as strings, so any sorting or summing
     * must parse them first and handle text that is not a number.
     */
    public static class RowsBean implements Serializable {
        private String name;
        private String tjid;
        private String regtime;
        private String incurrdayregcount;
        private String inregcount;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTjid() {
            return tjid;
        }

        public void setTjid(String tjid) {
            this.tjid = tjid;
        }

        public String getRegtime() {
            return regtime;
        }

        public void setRegtime(String regtime) {
            this.regtime = regtime;
        }

        public String getIncurrdayregcount() {
            return incurrdayregcount;
        }

        public void setIncurrdayregcount(String incurrdayregcount) {
            this.incurrdayregcount = incurrdayregcount;
        }

        public String getInregcount() {
            return inregcount;
        }

        public void setInregcount(String inregcount) {
            this.inregcount = inregcount;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
