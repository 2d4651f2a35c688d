/*
 * Supports binding a personal bank card. It reads the real-name record from the getWlhyService
 * endpoint, then looks up card info and submits the first bind through the pay2 service.
 */
package com.galtenia.tapp.refactor.network.mvp.model.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IBindBankCardPerson;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class BindBankCardPersonModel extends BaseModel implements IBindBankCardPerson.IModel {

    @Override
    public Observable<JsonObject> getRealName() {
        return RetrofitAPI.getWlhyService().queryIDCard();
    }

    @Override
    public Observable<JsonObject> bindBankCardFirst(String phone, String cardNumber, String bankName) {
        // The pay2 call takes the card number before the phone, so the arguments are reordered
        // relative to this method's signature.
        return RetrofitAPI.getPay2Service().bindFirst(cardNumber,phone,bankName);
    }

    @Override
    public Observable<JsonObject> getBankInfo(String cardNumber) {
        return RetrofitAPI.getPay2Service().bindinfo(cardNumber);
    }
}
