/*
 * Handles driving-licence authentication. queryDriver reads the current record, and authenDriver
 * submits the two photo values. getQNYToken requests a token with the same fixed argument 2 used
 * by the other authentication models.
 */
package com.galtenia.tapp.refactor.network.mvp.model.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IDrivingLicenceAuthen;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class DrivingLicenceAuthenModel extends BaseModel implements IDrivingLicenceAuthen.IModel {

    @Override
    public Observable<JsonObject> queryDriver() {
        return RetrofitAPI.getWlhyService().queryDriver();
    }

    @Override
    public Observable<JsonObject> authenDriver(String lisencephoto, String certifphoto) {
        return RetrofitAPI.getWlhyService().authenDriver(lisencephoto,certifphoto);
    }

    @Override
    public Observable<JsonObject> getQNYToken() {
        return RetrofitAPI.getWlhyService().getResToken(2);
    }
}
