/*
 * Holds registration counts: three totals (month, "in" and overall) plus a list of per-date rows,
 * each with its own date string and two counts. Every field is a plain getter/setter pair with no
 * checks, so the ints stay 0 and the list and strings stay null until a setter runs.
 */
package com.galtenia.tapp.bean;

import java.util.List;

public class ReginfoBean {


    private int monthregcount;
    private int inregcount;
    private int regcount;

    public int getMonthregcount() {
        return monthregcount;
    }

    public void setMonthregcount(int monthregcount) {
        this.monthregcount = monthregcount;
    }

    public int getInregcount() {
        return inregcount;
    }

    public void setInregcount(int inregcount) {
        this.inregcount = inregcount;
    }

    public int getRegcount() {
        return regcount;
    }

    public void setRegcount(int regcount) {
        this.regcount = regcount;
    }

    /**
     * rows is null until setRows is called, so getRows can return null; an empty list and an unset
     * list are different states here.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One per-date entry in rows; the date is kept as an unparsed String, and the two counts
     * default to 0.
     */
    public static class RowsBean {

        private String date;
        private int regcount;
        private int inregcount;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getRegcount() {
            return regcount;
        }

        public void setRegcount(int regcount) {
            this.regcount = regcount;
        }

        public int getInregcount() {
            return inregcount;
        }

        public void setInregcount(int inregcount) {
            this.inregcount = inregcount;
        }
    }
}
