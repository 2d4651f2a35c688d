/*
 * Builds form posts for waybill operations and returns the resulting Observables: a paged list by
 * status, a refusal, a receipt list lookup, and reading and submitting an appraisal. The list,
 * refusal and receipt calls go to the WlhyMain service, while the two appraisal calls go to the
 * Wlhy service, so moving a method means moving its service too. No state is kept between calls.
 */
package com.galtenia.tapp.refactor.network.mvp.model.main;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.main.IWaybill;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

public class WaybillModel extends BaseModel implements IWaybill.IModel {

    @Override
    public Observable<JsonObject> queryWaybillList(String status, int pageIndex) {
        // Pages hold 10 rows, and pageIndex is sent as decimal text under pageNum, e.g. 2 becomes
        // "2".
        FormBody formBody = new FormBody.Builder()
                .add("status", status)
                .add("pageNum", String.valueOf(pageIndex))
                .add("pageSize", String.valueOf(10))
                .build();

        return RetrofitAPI.getWlhyMainService().queryWaybillList(formBody);
    }

    @Override
    public Observable<JsonObject> refuseWaybill(String id, String orderno) {
        // id and orderno are sent exactly as given, with no checks here.
        FormBody formBody = new FormBody.Builder()
                .add("id", id)
                .add("orderno", orderno)
                .build();

        return RetrofitAPI.getWlhyMainService().refuseWaybill(formBody);
    }

    /**
     * The receipt list is looked up by the booking note's id under the sorderno key.
     */
    @Override
    public Observable<JsonObject> queryUploadReceiptList(String sorderno) {
        FormBody formBody = new FormBody.Builder()
                .add("sorderno", sorderno)
                .build();

        return RetrofitAPI.getWlhyMainService().queryUploadReceiptList(formBody);
    }

    /**
     * transportId is sent under the transportid key, the same key submitWaybillAppraise uses.
     */
    @Override
    public Observable<JsonObject> queryWaybillAppraiseInfo(String transportId) {
        FormBody formBody = new FormBody.Builder()
                .add("transportid", transportId)
                .build();

        return RetrofitAPI.getWlhyService().queryWaybillAppraiseInfo(formBody);
    }

    @Override
    public Observable<JsonObject> submitWaybillAppraise(String transportId, String transportTime, String evalUserId,
                                                        String fromId, String grade) {
        // The appraised user goes under toevaltjid with toevaltype fixed at 1, and fromId goes
        // under fromevaltjid with fromevaltype fixed at 2. grade passes through as text unchanged.
        FormBody formBody = new FormBody.Builder()
                .add("transportid", transportId)
                .add("transporttime", transportTime)
                .add("toevaltjid", evalUserId)
                .add("fromevaltjid", fromId)
                .add("toevaltype", "1")
                .add("fromevaltype", "2")
                .add("evalgrade", grade)
                .build();

        return RetrofitAPI.getWlhyService().submitWaybillAppraise(formBody);
    }

}
