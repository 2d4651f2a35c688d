/*
 * Fetches bank info for a bank name from the pay service and hands back the reply as raw JSON.
 */
package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.ISelectBankName;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class SelectBankNameModel extends BaseModel implements ISelectBankName.IModel {

    @Override
    public Observable<JsonObject> getAllBankInfo(String bankName) {
        // The name goes straight to the service call; no form body is built here.
        return RetrofitAPI.getPay2Service().getAllBankInfo(bankName);
    }
}
