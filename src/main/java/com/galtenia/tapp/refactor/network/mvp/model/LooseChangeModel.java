package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.ILooseChange;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

/**
 * Forwards two parameterless pay2 service calls for the balance screen. Note that queryBindStatus
 * calls queryInfo with no form body, unlike BindBankCardModel, which posts a tjid.
 */
public class LooseChangeModel extends BaseModel implements ILooseChange.IModel {

    @Override
    public Observable<JsonObject> queryBindStatus() {
        return RetrofitAPI.getPay2Service().queryInfo();
    }

    @Override
    public Observable<JsonObject> queryAccountBalance() {
        return RetrofitAPI.getPay2Service().queryAccountBalance();
    }
}
