/*
 * Wraps the waybill actions as form posts that each return an unsubscribed Observable of
 * JsonObject: detail query, refusal, confirmation, receipt list, service charge payment and
 * old-password check. Most go to the main service. The charge payment goes to the trade guard
 * service, and the password check goes to the Pay2 service, so each call's reply shape depends on
 * its own backend.
 */
package com.galtenia.tapp.refactor.network.mvp.model.wlhy;

import com.google.gson.JsonObject;
import com.galtenia.tapp.core.widget.versionupdate.utils.MD5Util;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.wlhy.IWaybillDetail;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class WaybillDetailModel extends BaseModel implements IWaybillDetail.IModel {

    @Override
    public Observable<JsonObject> queryWaybillDetail(String id) {

        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .build();

        return RetrofitAPI.getWlhyMainService()
                .queryWaybillDetail(formBody);
    }

    @Override
    public Observable<JsonObject> refuseWaybill(String id, String orderno) {

        // Refusal and confirmation send the same two fields, id and orderno. Only the endpoint
        // called differs, so swapping the service method swaps the action.
        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .add("orderno", orderno)
                .build();

        return RetrofitAPI.getWlhyMainService()
                .refuseWaybill(formBody);
    }

    @Override
    public Observable<JsonObject> confirmOrder(String id, String orderno) {

        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .add("orderno", orderno)
                .build();

        return  RetrofitAPI.getWlhyMainService()
                .confirmOrder(formBody);
    }

    @Override
    public Observable<JsonObject> queryUploadReceiptList(String sorderno) {

        FormBody formBody = new FormBody.Builder()
                .add("sorderno", sorderno)
                .build();

        return RetrofitAPI.getWlhyMainService()
                .queryUploadReceiptList(formBody);
    }

    /**
     * Unlike the other calls here, this one adds an identify field and is sent to
     * getTradeGuardService rather than the main service.
     */
    @Override
    public Observable<JsonObject> PayServiceCharge(String id, String orderno, String identify) {

        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .add("orderno", orderno)
                .add("identify", identify)
                .build();

        return RetrofitAPI.getTradeGuardService()
                .PayServiceCharge(formBody);
    }

    @Override
    public Observable<JsonObject> verifyOldPassword(String oldPassword) {

        // The password is hashed with MD5Util.MD5 before it goes into the form, so only the
        // digest, never the typed text, is sent in the oldpass field.
        FormBody formBody = new FormBody.Builder()
                .add("oldpass", MD5Util.MD5(oldPassword))
                .build();
        return RetrofitAPI.getPay2Service()
                .verifyOldPassword(formBody);
    }
}
