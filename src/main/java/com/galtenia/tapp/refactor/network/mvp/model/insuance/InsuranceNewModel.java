/*
 * Provides the insurance screen's calls to the insurance service: the product list, product types,
 * the link for the current user, and a product's H5 link. Each call returns the JSON reply as is.
 */
package com.galtenia.tapp.refactor.network.mvp.model.insuance;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.IInsuranceNew;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.util.DataUtil;

import okhttp3.FormBody;

import rx.Observable;

/**
 * Description 保险Model
 */
public class InsuranceNewModel extends BaseModel implements IInsuranceNew.IModel {


    @Override
    public Observable<JsonObject> getInsuranceListData() {
        // No form is sent, because the product list takes no input.
        return RetrofitAPI.getTouBaoService().getInsuranceProduct();
    }

    @Override
    public Observable<JsonObject> getInsuranceType(String typeid, String typename, String querysubtype) {
        // Each filter is added only when it is non-null, so a call with all three null posts an
        // empty form.
        FormBody.Builder builder = new FormBody.Builder();
        if (typeid != null) {
            builder.add("typeid", typeid);
        }
        if (typename != null) {
            builder.add("typename", typename);
        }
        if (querysubtype != null) {
            builder.add("querysubtype", querysubtype);
        }
        return RetrofitAPI.getTouBaoService().getInsuranceType(builder.build());
    }

    @Override
    public Observable<JsonObject> getToubaoUrl() {
        // The tjid is taken from DataUtil.getTjId() rather than passed in.
        return RetrofitAPI.getTouBaoService().getToubaoUrl(new FormBody.Builder().add("tjid", DataUtil.getTjId()).build());
    }

    @Override
    public Observable<JsonObject> getInsuranceH5Url(String productid) {
        return RetrofitAPI.getTouBaoService().getInsuranceH5Url(new FormBody.Builder().add("productid", productid).build());
    }
}
