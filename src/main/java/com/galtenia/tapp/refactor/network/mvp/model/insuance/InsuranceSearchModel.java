/*
 * Runs an insurance product search against the insurance service. It gets a list filtered by type,
 * subtype and name, plus the link for the current user and a product's H5 link, all as raw JSON.
 */
package com.galtenia.tapp.refactor.network.mvp.model.insuance;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.IInsuranceSearch;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.util.DataUtil;

import okhttp3.FormBody;

import rx.Observable;

public class InsuranceSearchModel extends BaseModel implements IInsuranceSearch.IModel {


    @Override
    public Observable<JsonObject> getInsuranceTypeListData(String typetid, String subtypeid, String productname) {
        // Null arguments are skipped rather than added, so only the filters given reach the form.
        // An empty string is still sent.
        FormBody.Builder builder = new FormBody.Builder();
        if (typetid != null) {
            builder.add("typetid", typetid);
        }
        if (subtypeid != null) {
            builder.add("subtypeid", subtypeid);
        }
        if (productname != null) {
            builder.add("productname", productname);
        }
        return RetrofitAPI.getTouBaoService().getInsuranceTypeListData(builder.build());
    }

    @Override
    public Observable<JsonObject> getToubaoUrl() {
        // The tjid is read from DataUtil.getTjId() on each call.
        return RetrofitAPI.getTouBaoService().getToubaoUrl(new FormBody.Builder().add("tjid", DataUtil.getTjId()).build());
    }

    @Override
    public Observable<JsonObject> getInsuranceH5Url(String productid) {
        return RetrofitAPI.getTouBaoService().getInsuranceH5Url(new FormBody.Builder().add("productid", productid).build());
    }
}
