/*
 * Response body that adds a list of the DataBean entries nested in BankBean on top of the shared
 * base response fields.
 */
package com.galtenia.tapp.refactor.network.entity.gson.pay2_service;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;

import java.util.List;

public class BankListBean extends BaseResponse{

    private List<BankBean.DataBean> data;

    public List<BankBean.DataBean> getData() {
        return data;
    }

    public void setData(List<BankBean.DataBean> data) {
        this.data = data;
    }
}
