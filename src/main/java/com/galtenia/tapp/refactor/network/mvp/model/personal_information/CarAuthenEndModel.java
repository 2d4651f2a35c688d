/*
 * Fetches the car-authentication result by returning getcarauthInfo's Observable unchanged, with
 * no parsing or state in the model.
 */
package com.galtenia.tapp.refactor.network.mvp.model.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.ICarAuthenEnd;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class CarAuthenEndModel extends BaseModel implements ICarAuthenEnd.IModel {

    @Override
    public Observable<JsonObject> queryCarInfo() {
        return RetrofitAPI.getWlhyService().getcarauthInfo();
    }
}
