/*
 * Fetches the user's oil cards by returning the oil service's getMyCards Observable unchanged,
 * with no parsing or state in the model.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oilcard;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oilcard.IMyOilcarcd;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class MyOilcardModel extends BaseModel implements IMyOilcarcd.IModel {

    @Override
    public Observable<JsonObject> getMyOilCard() {
        return RetrofitAPI.getOilService().getMyCards();
    }
}
