/*
 * Serves the vehicle-authorisation record screen with three pass-throughs to getWlhyService:
 * answering a driver request, paging the record list, and fetching a vehicle-use URL.
 */
package com.galtenia.tapp.refactor.network.mvp.model.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.ICarApplyRecord;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class CarApplyRecordModel extends BaseModel implements ICarApplyRecord.IModel {

    @Override
    public Observable<JsonObject> agreeddriverauth(String tjid, String userTjid, String id, int status) {
        return RetrofitAPI.getWlhyService().agreeddriveraut(tjid,id,status);
    }

    @Override
    public Observable<JsonObject> querycarauthrecord(int page) {
        // The page size is fixed at 10, so page 3 asks for the third block of ten records. The
        // caller supplies only the page number.
        return RetrofitAPI.getWlhyService().querycarauthrecord(page,10);
    }

    @Override
    public Observable<JsonObject> getvhluseurl(String carownername, String drivername) {
        return RetrofitAPI.getWlhyService().getvhluseurl(carownername,drivername);
    }
}
