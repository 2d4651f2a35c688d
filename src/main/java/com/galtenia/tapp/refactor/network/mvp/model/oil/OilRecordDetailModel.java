/*
 * Fetches one trade record's detail from the oil service, passing the id unchanged to
 * getTradeDetail. The Observable is returned as is and nothing is kept.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilRecordDetail;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class OilRecordDetailModel extends BaseModel implements IOilRecordDetail.IModel {

    @Override
    public Observable<JsonObject> getDetail(String id) {
        return RetrofitAPI.getOilService().getTradeDetail(id);
    }
}
