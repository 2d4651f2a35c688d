/*
 * Bean holding one push message string, with a plain getter and setter.
 */
package com.galtenia.tapp.base.data;

/**
 *
 * {"pushmsg":""}
 */
public class InviteInfo {
    private String pushmsg;

    public String getPushmsg() {
        return pushmsg;
    }

    public void setPushmsg(String pushmsg) {
        this.pushmsg = pushmsg;
    }
}
