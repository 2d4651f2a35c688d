/*
 * Wraps three oil-service endpoints as Rx observables: a balance query, a type query and a
 * filtered, paged list query sent as a form post. The methods keep no state and nothing here
 * subscribes, so each call only builds the request and hands the service's Observable back to the
 * caller.
 */
package com.galtenia.tapp.refactor.network.mvp.model.integral;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.integral.IIntegralRecord;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * @Description: 积分
 */

public class IntegralRecordModel extends BaseModel implements IIntegralRecord.IModel {

    @Override
    public Observable<JsonObject> getuserbalance() {
        return RetrofitAPI.getOilService().oilBalance();
    }

    @Override
    public Observable<JsonObject> getintegraltypes() {
        return RetrofitAPI.getOilService().getintegraltypes();
    }

    @Override
    public Observable<JsonObject> getuserintegrallist(int integralType, int pageIndex, long startTime, long endTime) {
        // Page size is fixed at 10, and the two times are sent as decimal long text, e.g. 0
        // becomes "0".
        FormBody formBody = new FormBody.Builder()
                .add("integralType", String.valueOf(integralType))
                .add("page", String.valueOf(pageIndex))
                .add("size", String.valueOf(10))
                .add("starttime", String.valueOf(startTime))
                .add("endtime", String.valueOf(endTime))
                .build();

        return RetrofitAPI.getOilService().getuserintegrallist(formBody);
    }
}
