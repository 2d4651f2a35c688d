/*
 * Extends BaseResponse with a data list of FactoryIssueEntity.DataBean items; getData returns the
 * stored list itself, not a copy, and it stays null until it is set.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;

import java.util.List;

public class FactoryIssueListEntity extends BaseResponse {
    private List<FactoryIssueEntity.DataBean> data;

    public List<FactoryIssueEntity.DataBean> getData() {
        return data;
    }

    public void setData(List<FactoryIssueEntity.DataBean> data) {
        this.data = data;
    }
}
