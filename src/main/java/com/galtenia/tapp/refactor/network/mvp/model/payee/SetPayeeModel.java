/*
 * Lets the user find another user and set them as payee. searchUser posts a free-text keyword, and
 * SettingUser posts the chosen user's tjid under "remitteetjid".
 */
package com.galtenia.tapp.refactor.network.mvp.model.payee;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.payee.ISetPayee;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * 设置代收代付
 */

public class SetPayeeModel extends BaseModel implements ISetPayee.IModel {

    @Override
    public Observable<JsonObject> searchUser(String keyword) {
        // A single keyword field covers every kind of lookup, and the key "tjidOrMobileOrName" is
        // what the server reads. The client does not classify the input itself.
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("tjidOrMobileOrName", keyword);
        return RetrofitAPI.getWlhyService().searchUser(bodyBuilder.build());
    }


    @Override
    public Observable<JsonObject> SettingUser(String remitteeTjid) {
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("remitteetjid", remitteeTjid);
        return RetrofitAPI.getWlhyService().SettingUser(bodyBuilder.build());
    }

}
