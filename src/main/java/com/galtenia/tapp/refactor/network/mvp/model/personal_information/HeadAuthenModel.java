/*
 * Handles head-photo authentication with the same three-call shape as the licence model: read the
 * current record, submit a head photo together with a hand-held ID photo, and request a token
 * through getResToken(2).
 */
package com.galtenia.tapp.refactor.network.mvp.model.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IHeadAuthen;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class HeadAuthenModel extends BaseModel implements IHeadAuthen.IModel {

    @Override
    public Observable<JsonObject> queryHead() {
        return RetrofitAPI.getWlhyService().queryHead();
    }

    @Override
    public Observable<JsonObject> authenHead(String headphoto, String handidcardphoto) {
        return RetrofitAPI.getWlhyService().authenHead(headphoto,handidcardphoto);
    }

    @Override
    public Observable<JsonObject> getQNYToken() {
        return RetrofitAPI.getWlhyService().getResToken(2);
    }
}
