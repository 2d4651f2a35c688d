/*
 * Wraps the getWlhyService calls behind the collect-on-behalf list: querying the list, unbinding,
 * accepting or refusing a request, and removing a binding. Each write builds a small form body
 * from its arguments and posts it. Nothing is cached, so a new querybehalfpayeelist call is needed
 * to see the effect of a change.
 */
package com.galtenia.tapp.refactor.network.mvp.model.payee;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.payee.IPayeeList;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * 他人代收结款集合
 */

public class PayeeListModel extends BaseModel implements IPayeeList.IModel {

    @Override
    public Observable<JsonObject> unbind(String tjid, String role) {
        // PayeeModel.unbind builds the same tjid/role form, so both models reach one endpoint with
        // identical keys. Both arguments must be non-null for FormBody.
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("tjid", tjid)
                .add("role", role);
        return RetrofitAPI.getWlhyService().unbind(bodyBuilder.build());
    }

    @Override
    public Observable<JsonObject> agreerefusebecomebehalfpayee(String tjid, String yesOrNo) {
        // yesOrNo is forwarded as a plain string, and the values it may take are not checked here.
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("tjid", tjid)
                .add("yesOrNo", yesOrNo);
        return RetrofitAPI.getWlhyService().agreerefusebecomebehalfpayee(bodyBuilder.build());
    }

    @Override
    public Observable<JsonObject> removebinding(String tjid) {
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("tjid", tjid);
        return RetrofitAPI.getWlhyService().removebinding(bodyBuilder.build());
    }

    @Override
    public Observable<JsonObject> querybehalfpayeelist() {
        return RetrofitAPI.getWlhyService().querybehalfpayeelist();
    }
}
