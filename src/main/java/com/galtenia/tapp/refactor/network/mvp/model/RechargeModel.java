package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IRecharge;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * Starts a recharge with a parameterless initRecharge call, and registers one by posting a type
 * and an amount to the pay2 service.
 */
public class RechargeModel extends BaseModel implements IRecharge.IModel {

    @Override
    public Observable<JsonObject> initRecharge() {
        return RetrofitAPI.getPay2Service().initRecharge();
    }

    @Override
    public Observable<JsonObject> registerRecharge(String type, String amount) {
        // The amount argument is sent under the key amt, not amount.
        FormBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("amt", amount)
                .build();
        return RetrofitAPI.getPay2Service().registerRecharge(requestBody);
    }
}
