/*
 * Gathers a QR code request from the Qrcode service and three balance queries from the oil
 * service. Each method returns the service's Observable directly and keeps no state.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IEwmSelfOiling;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class EwmSelfOilingModel extends BaseModel implements IEwmSelfOiling.IModel {

    @Override
    public Observable<JsonObject> createQrcode(int type) {
        // type is passed through unchanged to createoilQRCode.
        return RetrofitAPI.getQrcodeService().createoilQRCode(type);
    }

    @Override
    public Observable<JsonObject> getOilBalance() {
        return RetrofitAPI.getOilService().oilBalance();
    }

    @Override
    public Observable<JsonObject> getfactorycouponsbalance() {
        // This getfactorycouponsbalance maps to the getallbalance endpoint, not to the oil
        // service's getfactorycouponsbalance that FactoryIssueModel calls.
        return RetrofitAPI.getOilService().getallbalance();
    }

    /**
     * The service takes activitytjid before direction, so the arguments are reordered here.
     */
    @Override
    public Observable<JsonObject> getsequencebalance(String activityid, int direction, String activitytjid) {
        return RetrofitAPI.getOilService().sequencecouponsbalance(activityid, activitytjid, direction);
    }
}
