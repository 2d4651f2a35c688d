/*
 * Serializable holder for one message string, null until setMsg is called.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;
import java.util.List;

public class EventMsg implements Serializable {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
