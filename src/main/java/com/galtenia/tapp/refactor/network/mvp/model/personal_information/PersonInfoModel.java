/*
 * Loads the driver's authentication details by returning getauthdriverlist's Observable unchanged.
 * The model keeps no state and leaves the JsonObject for the caller to read.
 */
package com.galtenia.tapp.refactor.network.mvp.model.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IPersonInfo;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class PersonInfoModel extends BaseModel implements IPersonInfo.IModel {

    @Override
    public Observable<JsonObject> getDriverInfo() {
        return RetrofitAPI.getWlhyService().getauthdriverlist();
    }
}
