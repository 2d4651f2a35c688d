/*
 * Serializable record of requestName, requestMobile and a long createtime, each stored exactly as
 * set.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class ViewuserBindinfoBean implements Serializable {
    private String requestName;
    private String requestMobile;
    /**
     * A long that defaults to 0 when unset; this class does not fix its unit.
     */
    private long createtime;

    public String getRequestName() {
        return requestName;
    }

    public void setRequestName(String requestName) {
        this.requestName = requestName;
    }

    public String getRequestMobile() {
        return requestMobile;
    }

    public void setRequestMobile(String requestMobile) {
        this.requestMobile = requestMobile;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }
}
