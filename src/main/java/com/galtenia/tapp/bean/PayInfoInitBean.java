/*
 * Serializable record of five strings (address, company, memo, cartype and gname). Each setter
 * stores its value unchanged and each getter returns it, or null if it was never set; no field
 * depends on another, so any one can be filled in alone.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class PayInfoInitBean implements Serializable {
    private String address;
    private String company;
    private String memo;
    /**
     * Named cartype here, unlike the carttype and cartypeid fields in GrabLineBean.
     */
    private String cartype;
    private String gname;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCartype() {
        return cartype;
    }

    public void setCartype(String cartype) {
        this.cartype = cartype;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }
}
