/*
 * Holds a single contract URL string with a plain getter and setter.
 */
package com.galtenia.tapp.refactor.network.entity.gson.wlhy;

public class ContractBean {

    private String contracturl;

    public String getContracturl() {
        return contracturl;
    }

    public void setContracturl(String contracturl) {
        this.contracturl = contracturl;
    }
}
