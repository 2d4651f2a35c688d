/*
 * Reloads the driver record by returning the same queryDriver Observable that
 * DrivingLicenceAuthenModel uses, without parsing it.
 */
package com.galtenia.tapp.refactor.network.mvp.model.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IDrivingLicenceAuthenFinish;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class DrvingLicenceAuthenFinishModel extends BaseModel implements IDrivingLicenceAuthenFinish.IModel {

    @Override
    public Observable<JsonObject> queryDriver() {
        return RetrofitAPI.getWlhyService().queryDriver();
    }
}
