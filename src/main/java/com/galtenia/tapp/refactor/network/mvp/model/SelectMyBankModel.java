/*
 * Starts a recharge by calling the pay service with no arguments and returns its JSON reply
 * untouched.
 */
package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.ISelectMyBank;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class SelectMyBankModel extends BaseModel implements ISelectMyBank.IModel {

    @Override
    public Observable<JsonObject> initRecharge() {
        // No tjid is added here, unlike the models that send DataUtil.getTjId().
        return RetrofitAPI.getPay2Service().initRecharge();
    }
}
