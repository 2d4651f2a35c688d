/*
 * Serializable summary of profit figures: six string values plus a list of ProfitmonthdatasBean
 * breakdowns. The top-level values and the list are set independently, so nothing here keeps
 * profittotal equal to directprofit plus indirectprofit, or ties any value to the list entries.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class Profit implements Serializable {
    /**
     * These are strings, not numbers. A caller adding directprofit and indirectprofit must parse
     * both first; otherwise "10" + "5" yields "105" instead of 15.
     */
    private String profittotal;
    private String directprofit;
    private String indirectprofit;
    private String regcount;
    private String inregcount;
    private String thismonthprofitby;
    /**
     * Null until setProfitmonthdatas runs. The getter hands back the stored list, so edits made
     * through it change this object.
     */
    private List<ProfitmonthdatasBean> profitmonthdatas;

    public String getProfittotal() {
        return profittotal;
    }

    public void setProfittotal(String profittotal) {
        this.profittotal = profittotal;
    }

    public String getDirectprofit() {
        return directprofit;
    }

    public void setDirectprofit(String directprofit) {
        this.directprofit = directprofit;
    }

    public String getIndirectprofit() {
        return indirectprofit;
    }

    public void setIndirectprofit(String indirectprofit) {
        this.indirectprofit = indirectprofit;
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

    public String getThismonthprofitby() {
        return thismonthprofitby;
    }

    public void setThismonthprofitby(String thismonthprofitby) {
        this.thismonthprofitby = thismonthprofitby;
    }

    public List<ProfitmonthdatasBean> getProfitmonthdatas() {
        return profitmonthdatas;
    }

    public void setProfitmonthdatas(List<ProfitmonthdatasBean> profitmonthdatas) {
        this.profitmonthdatas = profitmonthdatas;
    }

    /**
     * Each entry carries four strings: date, profitvalue, inprofitvalue and totalprofitvalue.
     * totalprofitvalue is stored as given and is not computed from the other two.
     */
    public static class ProfitmonthdatasBean implements Serializable {
        private String date;
        private String profitvalue;
        private String inprofitvalue;
        private String totalprofitvalue;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getProfitvalue() {
            return profitvalue;
        }

        public void setProfitvalue(String profitvalue) {
            this.profitvalue = profitvalue;
        }

        public String getInprofitvalue() {
            return inprofitvalue;
        }

        public void setInprofitvalue(String inprofitvalue) {
            this.inprofitvalue = inprofitvalue;
        }

        public String getTotalprofitvalue() {
            return totalprofitvalue;
        }

        public void setTotalprofitvalue(String totalprofitvalue) {
            this.totalprofitvalue = totalprofitvalue;
        }
    }
}
