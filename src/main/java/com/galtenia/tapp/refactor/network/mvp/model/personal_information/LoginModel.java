/*
 * Model for the login screen: it posts the login form, asks for a login SMS code for a phone
 * number, and loads public data from a separate service.
 */
package com.galtenia.tapp.refactor.network.mvp.model.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.ILogin;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;

public class LoginModel extends BaseModel implements ILogin.IModel {

    @Override
    public Observable<JsonObject> login(Map<String, String> resultMap) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : resultMap.entrySet()) {
            // Every value must be non-null; add rejects null, and unlike the oil models no
            // empty-string swap is made.
            builder.add(entry.getKey(), entry.getValue());
        }
        return RetrofitAPI.getWlhyService().login(builder.build());
    }

    /**
     * Type 1 is the login code (2 register, 6 password, 8 new number).
     */
    @Override
    public Observable<JsonObject> sendSms(String phone) {
        return RetrofitAPI.getWlhyService().sendsms(1, phone);
    }

    @Override
    public Observable<JsonObject> getPublicData() {
        // Uses the Niuyun service, not the Wlhy service that login and sendSms use.
        return RetrofitAPI.getNiuyunService().publicdata();
    }
}
