/*
 * Covers unbinding a bank card: one call checks the password and another removes the card. Both
 * post a form to the pay service and return its JSON reply.
 */
package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.core.widget.versionupdate.utils.MD5Util;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IUnbindBankCard;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class UnbindBankCardModel extends BaseModel implements IUnbindBankCard.IModel {

    @Override
    public Observable<JsonObject> verifyOldPassword(String password) {
        // MD5Util.MD5 is applied to the password, and only that result is sent as oldpass.
        return RetrofitAPI.getPay2Service().verifyOldPassword(new FormBody.Builder()
                .add("oldpass", MD5Util.MD5(password))
                .build());
    }

    @Override
    public Observable<JsonObject> unBindBank(String identify, String accountno) {
        // The identify and accountno values are sent exactly as passed in.
        return RetrofitAPI.getPay2Service().unBindBank(new FormBody.Builder()
                .add("identify", identify)
                .add("accountno", accountno)
                .build());
    }

}
