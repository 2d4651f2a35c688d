package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IMine;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

/**
 * Returns the wlhy service's getmaindriver Observable unchanged.
 */
public class MineModel extends BaseModel implements IMine.IModel {

    @Override
    public Observable<JsonObject> getmaindriver() {
        return RetrofitAPI.getWlhyService().getmaindriver();
    }
}
