/*
 * Backs the oil-card recharge flow with four pass-through calls: loading recharge setup data,
 * submitting a recharge, reading the oil balance and querying pay2 info. No state is shared
 * between them, so the presenter may call them in any order.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oilcard;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oilcard.IOilCardRecharge;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class OilcardRechargeModel extends BaseModel implements IOilCardRecharge.IModel {

    @Override
    public Observable<JsonObject> cardchargeininit() {
        return RetrofitAPI.getOilService().cardchargeininit();
    }

    @Override
    public Observable<JsonObject> cardchargein(String cardId, String amount, String password) {
        // Values are added exactly as given, so callers must pass non-null strings for FormBody.
        // The password goes under "paypass" unchanged, whereas TyOilModel runs its pay password
        // through MD5.md5.
        FormBody body = new FormBody.Builder()
                .add("cardid",cardId)
                .add("amount",amount)
                .add("paypass",password)
                .build();
        return RetrofitAPI.getOilService().cardchargein(body);
    }

    @Override
    public Observable<JsonObject> findOilBalance() {
        return RetrofitAPI.getOilService().oilBalance();
    }

    @Override
    public Observable<JsonObject> statuspass() {
        return RetrofitAPI.getPay2Service().queryInfo();
    }
}
