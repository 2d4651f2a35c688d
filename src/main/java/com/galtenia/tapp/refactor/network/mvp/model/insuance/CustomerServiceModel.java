/*
 * Requests one page of insurance companies from the insurance service, using the page number the
 * caller chooses, and passes back the JSON reply.
 */
package com.galtenia.tapp.refactor.network.mvp.model.insuance;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.ICustomerService;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class CustomerServiceModel extends BaseModel implements ICustomerService.IModel {


    @Override
    public Observable<JsonObject> getInsuranceCompaniesListData(int pageNo) {
        // showapp is always "true" and pagesize is always 10. For example, pageNo 2 becomes
        // pagenum "2".
        return RetrofitAPI.getTouBaoService().getInsuranceCompaniesListData(new FormBody.Builder()
                .add("showapp", "true")
                .add("pagenum", String.valueOf(pageNo))
                .add("pagesize", String.valueOf(10))
                .build());
    }

}
