/*
 * Posts a waybill's shipbillid and transportid as a form to the main service. It returns the
 * unsubscribed Observable of the JSON reply for the contract URL request.
 */
package com.galtenia.tapp.refactor.network.mvp.model.wlhy;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.wlhy.IContract;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class ContractModel extends BaseModel implements IContract.IModel {

    @Override
    public Observable<JsonObject> getContractUrl(String shipbillid, String transportid) {

        // Both values are required by OkHttp's form builder: a null for either throws before any
        // request is built.
        FormBody formBody = new FormBody.Builder()
                .add("shipbillid", shipbillid)
                .add("transportid", transportid)
                .build();

        return RetrofitAPI.getWlhyMainService()
                .getContractUrl(formBody);
    }
}
