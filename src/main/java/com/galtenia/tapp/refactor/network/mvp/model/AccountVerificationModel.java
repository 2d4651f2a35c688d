/*
 * Posts yamt and identify as form fields to the pay2 service's
 * bindBankCardSecondSmallAuthentication call. The resulting Observable<JsonObject> is returned
 * unchanged, so subscribing and parsing the response are left to the caller.
 */
package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IAccountVerification;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class AccountVerificationModel extends BaseModel implements IAccountVerification.IModel {

    @Override
    public Observable<JsonObject> bindBankCardSecondSmallAuthentication(String yamt, String identify) {
        FormBody requestBody = new FormBody.Builder()
                .add("yamt", yamt)
                .add("identify", identify)
                .build();
        return RetrofitAPI.getPay2Service().bindBankCardSecondSmallAuthentication(requestBody);
    }
}
