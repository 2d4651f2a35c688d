/*
 * Reads the current payee and unbinds it through getWlhyService endpoints, keeping no state
 * between the two calls.
 */
package com.galtenia.tapp.refactor.network.mvp.model.payee;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.payee.IPayee;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * 设置代收/代付
 */

public class PayeeModel extends BaseModel implements IPayee.IModel {

    @Override
    public Observable<JsonObject> getpayee() {
        return RetrofitAPI.getWlhyService().queryPayee();
    }
    @Override
    public Observable<JsonObject> unbind(String payeeId, String role) {
        // payeeId is sent under the key "tjid", matching the body that PayeeListModel.unbind
        // builds for the same endpoint.
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("tjid", payeeId)
                .add("role", role);
        return RetrofitAPI.getWlhyService().unbind(bodyBuilder.build());
    }
}
