package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IBindCardSMSVerification;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * Provides both steps of bank card binding with SMS verification on the pay2 service. The first
 * step calls bindFirst directly with plain arguments. The second step posts identify and
 * verifycode as a form body.
 */
public class BindCardSMSVerificationModel extends BaseModel implements IBindCardSMSVerification.IModel {

    @Override
    public Observable<JsonObject> bindBankCardFirst(String mobile, String accountNo) {
        // Note the argument order: accountNo goes first and mobile second, the reverse of this
        // method's parameters. An empty string is passed where MyBankCardModel supplies a bank
        // name.
        return RetrofitAPI.getPay2Service().bindFirst(accountNo, mobile, "");
    }

    @Override
    public Observable<JsonObject> bindBankCardSecondSMSVerification(String identify, String verifycode) {
        FormBody requestBody = new FormBody.Builder()
                .add("identify", identify)
                .add("verifycode", verifycode)
                .build();
        return RetrofitAPI.getPay2Service().bindBankCardSecondSMSVerification(requestBody);
    }
}
