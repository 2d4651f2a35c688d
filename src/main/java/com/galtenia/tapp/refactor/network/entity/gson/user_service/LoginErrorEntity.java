/*
 * Plain data holder for a detail message, a lock time kept as a long, two count values kept as
 * strings, and an array of id strings; each field has a getter and setter, and no method here
 * reads, checks or converts them.
 */
package com.galtenia.tapp.refactor.network.entity.gson.user_service;

public class LoginErrorEntity {

    private String detailMsg;
    private long locktime;
    private String loginbysmscnt;
    private String loginbypasswdcnt;
    private String[] tjids;

    public String[] getTjids() {
        return tjids;
    }

    public void setTjids(String[] tjids) {
        this.tjids = tjids;
    }

    public String getDetailMsg() {
        return detailMsg;
    }

    public void setDetailMsg(String detailMsg) {
        this.detailMsg = detailMsg;
    }

    public long getLocktime() {
        return locktime;
    }

    public void setLocktime(long locktime) {
        this.locktime = locktime;
    }

    public String getLoginbysmscnt() {
        return loginbysmscnt;
    }

    public void setLoginbysmscnt(String loginbysmscnt) {
        this.loginbysmscnt = loginbysmscnt;
    }

    public String getLoginbypasswdcnt() {
        return loginbypasswdcnt;
    }

    public void setLoginbypasswdcnt(String loginbypasswdcnt) {
        this.loginbypasswdcnt = loginbypasswdcnt;
    }
}
