package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IMyBankCard;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * Provides two pay2 calls. One lists bound data filtered by a type form field; the other starts
 * binding through bindFirst.
 */
public class MyBankCardModel extends BaseModel implements IMyBankCard.IModel {

    @Override
    public Observable<JsonObject> queryBindDataList(String type) {
        FormBody requestBody = new FormBody.Builder()
                .add("type", type)
                .build();
        return RetrofitAPI.getPay2Service().queryBindDataList(requestBody);
    }

    @Override
    public Observable<JsonObject> bindBankCardFirst(String mobile, String accountNo, String bankName) {
        // bindFirst takes accountNo, mobile and then bankName, which differs from this method's
        // parameter order.
        return RetrofitAPI.getPay2Service().bindFirst(accountNo, mobile, bankName);
    }
}
