/*
 * Serves an insurance list screen with two calls to the insurance service: a paged list of insured
 * records filtered by a status value, and the H5 link for a product. Both return raw JSON.
 */
package com.galtenia.tapp.refactor.network.mvp.model.insuance;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.IInsuranceList;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class InsuanceListModel extends BaseModel implements IInsuranceList.IModel {

    @Override
    public Observable<JsonObject> queryInsuanceRecord(String insuaneNo, int pageNo) {

        // The insuaneNo argument is sent under the key status, with a fixed page size of 10.
        return RetrofitAPI.getTouBaoService().getInsuredListData(new FormBody.Builder()
                .add("status", insuaneNo)
                .add("pagenum", String.valueOf(pageNo))
                .add("pagesize", String.valueOf(10))
                .build());
    }

    @Override
    public Observable<JsonObject> getInsuranceH5Url(String productid) {
        return RetrofitAPI.getTouBaoService().getInsuranceH5Url(new FormBody.Builder().add("productid", productid).build());
    }
}
