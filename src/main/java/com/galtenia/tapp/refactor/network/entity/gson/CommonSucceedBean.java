/*
 * Extends BaseResponse with one data field holding a BaseSucceedBean, null until setData runs.
 */
package com.galtenia.tapp.refactor.network.entity.gson;

public class CommonSucceedBean extends BaseResponse {

    private BaseSucceedBean data;

    public BaseSucceedBean getData() {
        return data;
    }

    public void setData(BaseSucceedBean data) {
        this.data = data;
    }
}
