/*
 * Model for the oil-station map search: it turns a parameter map into a form body for the station
 * list request and fetches the list of oil types.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IMapSearch;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;

public class MapSearchModel extends BaseModel implements IMapSearch.IModel {

    @Override
    public Observable<JsonObject> getbaiduoillist(Map<String, String> map) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            // A null value is sent as an empty string because FormBody.Builder.add rejects null;
            // for example, {page=1, name=null} posts page=1 and an empty name.
            builder.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return RetrofitAPI.getOilService().getbaiduoillist(builder.build());
    }

    @Override
    public Observable<JsonObject> getAllOilsType() {
        return RetrofitAPI.getOilService().getAllOilsType();
    }
}
