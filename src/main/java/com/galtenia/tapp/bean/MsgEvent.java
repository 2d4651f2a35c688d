/*
 * Holder for one int type, 0 until setType is called.
 */
package com.galtenia.tapp.bean;

public class MsgEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
