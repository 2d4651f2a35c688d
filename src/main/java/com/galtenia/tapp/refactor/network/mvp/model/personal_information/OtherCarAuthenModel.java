/*
 * Lets a driver apply to use another car. queryOtherCar looks the car up by car number, and
 * applyOtherCar sends authtjid with that car number. getvhluseurl fetches the vehicle-use URL, the
 * same call CarApplyRecordModel makes.
 */
package com.galtenia.tapp.refactor.network.mvp.model.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IOtherCarAuthen;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class OtherCarAuthenModel extends BaseModel implements IOtherCarAuthen.IModel {

    @Override
    public Observable<JsonObject> queryOtherCar(String carnum) {
        return RetrofitAPI.getWlhyService().queryCarInfoByLicensePlate(carnum);
    }

    @Override
    public Observable<JsonObject> applyOtherCar(String authtjid, String carnum) {
        return RetrofitAPI.getWlhyService().applyOtherCar(authtjid,carnum);
    }

    @Override
    public Observable<JsonObject> getvhluseurl(String carownername, String drivername) {
        return RetrofitAPI.getWlhyService().getvhluseurl(carownername, drivername);
    }
}
