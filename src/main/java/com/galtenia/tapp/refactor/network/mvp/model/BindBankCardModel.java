package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IBindBankCard;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.util.DataUtil;

import okhttp3.FormBody;

import rx.Observable;

/**
 * Builds form bodies for two pay2 service calls and returns their Observable<JsonObject> results
 * unchanged. One call queries the binding status for the stored tjid. The other sends the first
 * binding step with the holder's mobile, certificate number, account number, account name and bank
 * name.
 */
public class BindBankCardModel extends BaseModel implements IBindBankCard.IModel {

    @Override
    public Observable<JsonObject> queryBindStatus() {
        // The tjid is read from DataUtil.getTjId rather than passed in, so this query covers the
        // id that DataUtil currently holds.
        FormBody requestBody = new FormBody.Builder()
                .add("tjid", DataUtil.getTjId())
                .build();
        return RetrofitAPI.getPay2Service().queryBindStatus(requestBody);
    }

    @Override
    public Observable<JsonObject> bindBankCardFirst(String mobile, String certno, String accountno, String accountname, String bankname) {
        // Each of the five arguments is added under its own lowercase form key; the values are not
        // checked or changed before sending.
        FormBody requestBody = new FormBody.Builder()
                .add("mobile", mobile)
                .add("certno", certno)
                .add("accountno", accountno)
                .add("accountname", accountname)
                .add("bankname", bankname)
                .build();
        return RetrofitAPI.getPay2Service().bindBankCardFirst(requestBody);
    }
}
