/*
 * Holds one string, sign, with a getter and setter; it is Serializable.
 */
package com.galtenia.tapp.bean;

import java.io.Serializable;

public class BindTypeBean implements Serializable {
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
