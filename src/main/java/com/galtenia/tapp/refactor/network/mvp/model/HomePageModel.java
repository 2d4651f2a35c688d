/*
 * Builds the home screen's requests. These are the home page data from the oil service, sent with
 * the last stored location; the first page of waybills with status 1 from the main waybill
 * service; and a waybill refusal by id and order number. Each method returns the service's
 * Observable<JsonObject> unchanged.
 */
package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IHomePage;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.toolutils.utils_sp;

import okhttp3.FormBody;

import rx.Observable;

public class HomePageModel extends BaseModel implements IHomePage.IModel {

    @Override
    public Observable<JsonObject> queryHomePageData() {
        // The default is boxed as Float so that utils_sp.get returns a Float, whose floatValue is
        // then widened to double.
        Float defaultValue = 0f;
        double latitude = utils_sp.get("latitude", defaultValue).floatValue();
        double longitude = utils_sp.get("longitude", defaultValue).floatValue();
        // Coordinates are sent as String.valueOf of a double. For the 0f default this produces
        // "0.0" for both fields.
        FormBody requestBody = new FormBody.Builder()
                .add("currentLat", String.valueOf(latitude))
                .add("currentLon", String.valueOf(longitude))
                .build();
        return RetrofitAPI.getOilService().queryHomePageData(requestBody);
    }

    @Override
    public Observable<JsonObject> queryWaybillData() {
        // status, page number and page size are fixed, so this always asks for page 1 with 10 rows
        // of status-1 waybills, with no paging.
        FormBody requestBody = new FormBody.Builder()
                .add("status", "1")
                .add("pageNum", "1")
                .add("pageSize", String.valueOf(10))
                .build();
        return RetrofitAPI.getWlhyMainService().queryWaybillList(requestBody);
    }

    @Override
    public Observable<JsonObject> refuseWaybill(String id, String orderno) {
        FormBody requestBody = new FormBody.Builder()
                .add("id", id)
                .add("orderno", orderno)
                .build();
        return RetrofitAPI.getWlhyMainService().refuseWaybill(requestBody);
    }
}
