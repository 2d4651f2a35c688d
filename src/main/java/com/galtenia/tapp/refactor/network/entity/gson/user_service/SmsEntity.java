package com.galtenia.tapp.refactor.network.entity.gson.user_service;

/**
 * Body of a refused SMS send: the message, whether sending is locked and for how long (seconds), the
 * accounts on that number and how many password logins are left.
 */
public class SmsEntity {

    private String detailMsg;
    private boolean locked;
    private long lockTime;
    private String loginbypasswdcnt;
    private String[] tjids;

    public String getDetailMsg() {
        return detailMsg;
    }

    public boolean isLocked() {
        return locked;
    }

    public long getLockTime() {
        return lockTime;
    }

    public String getLoginbypasswdcnt() {
        return loginbypasswdcnt;
    }

    public String[] getTjids() {
        return tjids;
    }
}
