/*
 * Gets the H5 link of one insurance product from the insurance service and returns the JSON reply.
 */
package com.galtenia.tapp.refactor.network.mvp.model.insuance;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.IInsuredDetail;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class InsuredDetailModel extends BaseModel implements IInsuredDetail.IModel {


    @Override
    public Observable<JsonObject> getInsuranceH5Url(String productid) {
        // productid is the only field, and it is sent exactly as passed.
        return RetrofitAPI.getTouBaoService().getInsuranceH5Url(new FormBody.Builder().add("productid", productid).build());

    }
}
