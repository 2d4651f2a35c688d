/*
 * Drives the car list. One call queries the managed cars, and two calls act on a single car
 * number: one deletes its authorisation, the other relieves it with a type code. Each is passed
 * straight to getWlhyService.
 */
package com.galtenia.tapp.refactor.network.mvp.model.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.ICarManager;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class CarManagerModel extends BaseModel implements ICarManager.IModel {

    @Override
    public Observable<JsonObject> queryCarManager() {
        return RetrofitAPI.getWlhyService().queryCarManageList();
    }

    @Override
    public Observable<JsonObject> deleteCar(String carnum) {
        return RetrofitAPI.getWlhyService().delcarauth(carnum);
    }

    @Override
    public Observable<JsonObject> relievecaraut(String carnum, int type) {
        // type is forwarded unchanged; its meaning is decided by the server and not checked here.
        return RetrofitAPI.getWlhyService().relievecarauth(carnum,type);
    }
}
