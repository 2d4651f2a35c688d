/*
 * Handles identity-card authentication. queryIdCard reads the stored record, getQNYToken requests
 * a token through getResToken with the fixed argument 2, and authenIdCard submits the collected
 * fields as a form.
 */
package com.galtenia.tapp.refactor.network.mvp.model.personal_information;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IAuthentication;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;

public class AuthenticationModel extends BaseModel implements IAuthentication.IModel {

    @Override
    public Observable<JsonObject> queryIdCard() {
        return RetrofitAPI.getWlhyService().queryIDCard();
    }

    @Override
    public Observable<JsonObject> authenIdCard(Map<String,String> params) {
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        // Each map entry becomes one form field, in the map's iteration order. Null or empty
        // values are sent as "" so FormBody never receives a null: {name: null} posts name= with
        // no value. An empty map posts an empty form.
        for(Map.Entry<String,String> param : params.entrySet()){
            bodyBuilder.add(param.getKey(), TextUtils.isEmpty(param.getValue())? "" : param.getValue());
        }
        return RetrofitAPI.getWlhyService().authenIDCard(bodyBuilder.build());
    }

    @Override
    public Observable<JsonObject> getQNYToken() {
        return RetrofitAPI.getWlhyService().getResToken(2);
    }
}
