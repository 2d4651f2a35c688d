package com.galtenia.tapp.ui.driver.pocketmoney.bean;

import java.io.Serializable;

/**
 * Whether the driver has bound a pay account.
 */
public class BindEntity implements Serializable {
    private boolean isbind;

    public boolean isIsbind() {
        return isbind;
    }

    public void setIsbind(boolean isbind) {
        this.isbind = isbind;
    }
}
