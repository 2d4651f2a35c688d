/*
 * Loads one page of oil-card recharge records by passing page and pageSize straight to
 * chargeinrecord. Paging arithmetic and detecting the end of the list are left to the caller.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oilcard;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oilcard.IOilCardRechargeRecode;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class OilcardRechargeRecordModel extends BaseModel implements IOilCardRechargeRecode.IModel {

    @Override
    public Observable<JsonObject> getList(int page, int pageSize) {
        return RetrofitAPI.getOilService().chargeinrecord(page,pageSize);
    }
}
