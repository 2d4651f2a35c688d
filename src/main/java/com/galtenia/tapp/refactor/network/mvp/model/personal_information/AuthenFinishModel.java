/*
 * Re-reads the identity-card record by returning the queryIDCard Observable unchanged.
 * AuthenticationModel and BindBankCardPersonModel use the same call.
 */
package com.galtenia.tapp.refactor.network.mvp.model.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IAutnenFinish;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class AuthenFinishModel extends BaseModel implements IAutnenFinish.IModel {

    @Override
    public Observable<JsonObject> queryIdCard() {
        return RetrofitAPI.getWlhyService().queryIDCard();
    }
}
