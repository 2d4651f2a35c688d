/*
 * Lists the user's bound data of one type from the pay service and returns the JSON reply.
 */
package com.galtenia.tapp.refactor.network.mvp.model.bindcard;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.bindcard.ISelectMyBankCard;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class SlectMyBankCardModel extends  BaseModel implements ISelectMyBankCard.IModel {


    @Override
    public Observable<JsonObject> queryBindDataList(String type) {
        // type is the only form field, and it is sent as given.
        return  RetrofitAPI.getPay2Service().queryBindDataList( new FormBody.Builder().add("type", type)
                .build());
    }
}
