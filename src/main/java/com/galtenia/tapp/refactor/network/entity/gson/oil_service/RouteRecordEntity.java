/*
 * Wraps a list of search Tip objects from com.amap.api.services.help; the no-argument constructor
 * leaves the list null.
 */
package com.galtenia.tapp.refactor.network.entity.gson.oil_service;

import com.amap.api.services.help.Tip;

import java.util.List;

public class RouteRecordEntity {
    private List<Tip> tips;

    public RouteRecordEntity() {
    }

    public RouteRecordEntity(List<Tip> tips) {
        this.tips = tips;
    }

    public List<Tip> getTips() {
        return tips;
    }

    public void setTips(List<Tip> tips) {
        this.tips = tips;
    }
}
