/*
 * Fetches the ticket balance and the first page of trades from the oil service, and neither call
 * takes arguments from the caller.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilTicketManager;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

/**
 * @Description: 油票管理
 */

public class OilTicketManagerModel extends BaseModel implements IOilTicketManager.IModel {


    @Override
    public Observable<JsonObject> getOilTicketBalance() {
        return RetrofitAPI.getOilService().oilBalance();
    }

    @Override
    public Observable<JsonObject> getTradeList() {
        // This is fixed at page 1 with 10 rows, while OilTicketTradeRecordModel uses the same call
        // with a page the caller chooses.
        return RetrofitAPI.getOilService().getTradelist(1, 10);
    }

}
