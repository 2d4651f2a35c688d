/*
 * Holds an int type code and a matching string label, both unset (0 and null) until their setters
 * run; nothing here links or checks the two values.
 */
package com.galtenia.tapp.refactor.network.entity.gson;

public class BaseMultipleBean {

    private int mMultipleType;

    private String mMultipleTypeStr;


    public int getMultipleType() {
        return mMultipleType;
    }

    public void setMultipleType(int mMultipleType) {
        this.mMultipleType = mMultipleType;
    }

    public String getMultipleTypeStr() {
        return mMultipleTypeStr;
    }

    public void setMultipleTypeStr(String mMultipleTypeStr) {
        this.mMultipleTypeStr = mMultipleTypeStr;
    }
}
