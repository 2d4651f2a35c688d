/*
 * Wraps rows of users, each RowsBean giving name, tjid, regtime, phone, lastlogintime and
 * logincount, all as strings; rows stay null until set.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class DirectregBean implements Serializable {
    /**
     * Each RowsBean is Serializable as well, which Java serialization of this list needs.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * A static nested class, so it can be built alone without a DirectregBean.
     */
    public static class RowsBean implements Serializable {
        private String name;
        private String tjid;
        /**
         * A string, not a date type; nothing here checks its format.
         */
        private String regtime;
        private String phone;
        private String lastlogintime;
        /**
         * Kept as text like the times above, so a count must be parsed before use.
         */
        private String logincount;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getLastlogintime() {
            return lastlogintime;
        }

        public void setLastlogintime(String lastlogintime) {
            this.lastlogintime = lastlogintime;
        }

        public String getLogincount() {
            return logincount;
        }

        public void setLogincount(String logincount) {
            this.logincount = logincount;
        }
    }
}
