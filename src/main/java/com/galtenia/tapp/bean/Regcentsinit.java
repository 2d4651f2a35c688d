/*
 * Serializable record of eight string values and a ranks list whose elements are
 * Ranking.RanksBean, the same entry type that Ranking uses. Every accessor stores or returns its
 * field unchanged; no field is parsed, checked or computed from another.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class Regcentsinit implements Serializable {
    /**
     * balance and the other values are strings, so numeric checks such as comparing with zero
     * require parsing; for example, "0.00" and "0" are unequal as strings.
     */
    private String balance;
    private String thismonthprofitby;
    private String profittotal;
    private String currdayregcount;
    private String incurrdayregcount;
    private String regcount;
    private String inregcount;
    private String yesterdaycount;
    /**
     * Shares Ranking.RanksBean, so a change to that nested class also changes how this list is
     * serialized. The list is null until setRanks runs.
     */
    private List<Ranking.RanksBean> ranks;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getThismonthprofitby() {
        return thismonthprofitby;
    }

    public void setThismonthprofitby(String thismonthprofitby) {
        this.thismonthprofitby = thismonthprofitby;
    }

    public String getProfittotal() {
        return profittotal;
    }

    public void setProfittotal(String profittotal) {
        this.profittotal = profittotal;
    }

    public String getCurrdayregcount() {
        return currdayregcount;
    }

    public void setCurrdayregcount(String currdayregcount) {
        this.currdayregcount = currdayregcount;
    }

    public String getIncurrdayregcount() {
        return incurrdayregcount;
    }

    public void setIncurrdayregcount(String incurrdayregcount) {
        this.incurrdayregcount = incurrdayregcount;
    }

    public String getRegcount() {
        return regcount;
    }

    public void setRegcount(String regcount) {
        this.regcount = regcount;
    }

    public String getInregcount() {
        return inregcount;
    }

    public void setInregcount(String inregcount) {
        this.inregcount = inregcount;
    }

    public String getYesterdaycount() {
        return yesterdaycount;
    }

    public void setYesterdaycount(String yesterdaycount) {
        this.yesterdaycount = yesterdaycount;
    }

    public List<Ranking.RanksBean> getRanks() {
        return ranks;
    }

    public void setRanks(List<Ranking.RanksBean> ranks) {
        this.ranks = ranks;
    }
}
