package com.galtenia.tapp.refactor.network.entity.gson.user_service;

/**
 * Body of a refused SMS send: the message, how long sending stays locked (seconds), the
 * accounts on that number and how many password logins are left.
 */
public class SmsEntity {

    private String detailMsg;
    private long lockTime;
    private String loginbypasswdcnt;
    private String[] tjids;

    public String getDetailMsg() {
        return detailMsg;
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
