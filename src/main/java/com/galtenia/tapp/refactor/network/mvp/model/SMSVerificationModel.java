package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.ISMSVerification;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * Sends an SMS code and then checks the code the user enters, both through the pay2 service.
 */
public class SMSVerificationModel extends BaseModel implements ISMSVerification.IModel {

    @Override
    public Observable<JsonObject> sendVerifyCode() {
        // No form body is built; the pay2 service's sendVerifyCode takes no arguments here.
        return RetrofitAPI.getPay2Service().sendVerifyCode();
    }

    @Override
    public Observable<JsonObject> verifySmsCode(String smscode) {
        FormBody requestBody = new FormBody.Builder()
                .add("smscode", smscode)
                .build();
        return RetrofitAPI.getPay2Service().verifySmsCode(requestBody);
    }
}
