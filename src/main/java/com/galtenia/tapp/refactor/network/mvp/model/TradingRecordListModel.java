/*
 * Loads one page of trading records for a symbol from the pay service and returns raw JSON. The
 * caller's page number drives the paging.
 */
package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.ITradingRecordList;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class TradingRecordListModel extends BaseModel implements ITradingRecordList.IModel {

    @Override
    public Observable<JsonObject> queryTradingRecord(int pageNum, String symbol) {
        // Page size is fixed at 10, and both numbers go out as strings: pageNum 3 sends pagenum
        // "3" and pagesize "10".
        return RetrofitAPI.getPay2Service().queryTradingRecord(
                new FormBody.Builder().add("symbol", symbol).add("pagenum", String.valueOf(pageNum))
                        .add("pagesize", String.valueOf(10)).build());
    }
}
