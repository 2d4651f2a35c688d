package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IReceivingTotal;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * Fetches one page of receiving records from the pay2 service. The page number is the only value
 * passed in.
 */
public class ReceivingTotalModel extends BaseModel implements IReceivingTotal.IModel {

    @Override
    public Observable<JsonObject> queryReceivingRecord(int pageNum) {
        // Page size is fixed at 10, and busitype "8" and symbol "1" are constant filters. Calling
        // with pageNum 2 therefore asks for the second group of 10 records.
        FormBody requestBody = new FormBody.Builder()
                .add("pagenum", String.valueOf(pageNum))
                .add("pagesize", String.valueOf(10))
                .add("busitype", "8")
                .add("symbol", "1")
                .build();
        return RetrofitAPI.getPay2Service().queryReceivingRecord(requestBody);
    }
}
