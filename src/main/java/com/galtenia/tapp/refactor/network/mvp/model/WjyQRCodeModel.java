/*
 * Fetches data for a QR code screen. It creates a code of a given type through the QR code service
 * and reads balances from the oil service. All four methods return the service reply as raw JSON.
 */
package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IWjyQRCode;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class WjyQRCodeModel extends BaseModel implements IWjyQRCode.IModel {


    @Override
    public Observable<JsonObject> createQrcode(int typeId) {
        return RetrofitAPI.getQrcodeService().createoilQRCode(typeId);
    }

    @Override
    public Observable<JsonObject> getOilBalance() {
        return RetrofitAPI.getOilService().oilBalance();
    }

    @Override
    public Observable<JsonObject> getfactorycouponsbalance() {
        return RetrofitAPI.getOilService().getallbalance();
    }

    @Override
    public Observable<JsonObject> getsequencebalance(String activityid, int direction, String activitytjid) {
        // The arguments are reordered for the service call, so activitytjid moves ahead of
        // direction.
        return RetrofitAPI.getOilService().sequencecouponsbalance(activityid, activitytjid, direction);
    }
}
