/*
 * Reads and deletes two kinds of saved items, stations and routes, through the oil service. Only
 * the station list needs a position, which is read from utils_sp each time the method is called.
 * The other three methods pass their id, or nothing, straight through.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilCollect;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.toolutils.utils_sp;

import rx.Observable;

/**
 * @Description: 收藏页面
 */

public class OilCollectModel extends BaseModel implements IOilCollect.IModel {

    @Override
    public Observable<JsonObject> getOilStationCollectList() {
        // With nothing stored under these keys, the list is requested for position 0.0, 0.0.
        double mLatitude = utils_sp.get("latitude", 0.0f);
        double mLongitude = utils_sp.get("longitude", 0.0f);
        return RetrofitAPI.getOilService().getOilStationCollectList(mLatitude, mLongitude);
    }

    @Override
    public Observable<JsonObject> oilStationCollectRemove(String id) {
        return RetrofitAPI.getOilService().deleteOilStationCollectInfo(id);
    }

    @Override
    public Observable<JsonObject> getRouteCollectList() {
        return RetrofitAPI.getOilService().getRouteCollectList();
    }

    @Override
    public Observable<JsonObject> routeCollectRemove(String id) {
        return RetrofitAPI.getOilService().deleteRouteCollectInfo(id);
    }
}
