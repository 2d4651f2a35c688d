package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IPrivacyPolicy;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

/**
 * Returns the transport service's getPrivacyPolicyUrl Observable, which is called with no
 * parameters.
 */
public class PrivacyPolicyModel extends BaseModel implements IPrivacyPolicy.IModel {
    @Override
    public Observable<JsonObject> getPrivacyPolicyUrl() {
        return RetrofitAPI.getTransportService().getPrivacyPolicyUrl();
    }
}
