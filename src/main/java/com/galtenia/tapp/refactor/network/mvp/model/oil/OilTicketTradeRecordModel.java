/*
 * Pages through the oil service's trade list. The caller picks the page and the size is fixed at
 * 10, the same size OilTicketManagerModel uses for its first page.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilTicketTradeRecord;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

/**
 * @Description: 交易记录
 */

public class OilTicketTradeRecordModel extends BaseModel implements IOilTicketTradeRecord.IModel {


    @Override
    public Observable<JsonObject> queryTradeList(int pageIndex) {
        return RetrofitAPI.getOilService().getTradelist(pageIndex, 10);
    }
}
