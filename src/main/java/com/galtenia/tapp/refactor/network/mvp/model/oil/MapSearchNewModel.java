/*
 * Lists saved routes and deletes one by id through the oil service, returning each Observable as
 * is. Both calls are the same ones OilCollectModel makes for its route list and route removal.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IMapSearchNew;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class MapSearchNewModel extends BaseModel implements IMapSearchNew.IModel {

    @Override
    public Observable<JsonObject> getRouteCollectList() {
        return RetrofitAPI.getOilService().getRouteCollectList();
    }

    @Override
    public Observable<JsonObject> routeCollectRemove(String id) {
        return RetrofitAPI.getOilService().deleteRouteCollectInfo(id);
    }
}
