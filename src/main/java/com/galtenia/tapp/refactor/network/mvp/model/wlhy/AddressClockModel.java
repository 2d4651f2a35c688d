/*
 * Builds form-encoded requests that report a shipment check-in (coordinates, status, vehicle,
 * attached urls and a reason) and returns the server's reply as an Rx Observable of raw JSON. A
 * second method fetches a token from another service. Neither method subscribes, so no request is
 * sent until a presenter subscribes to the returned Observable.
 */
package com.galtenia.tapp.refactor.network.mvp.model.wlhy;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.wlhy.IAddressClock;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class AddressClockModel extends BaseModel implements IAddressClock.IModel {

    @Override
    public Observable<JsonObject> addressClock(String shippingnotenumber, String shipbillid, String longitudedegree,
                                               String latitudedegree, String status, String carid, String urls, String reason) {

        // Each argument becomes a form field with the same name, in this order. OkHttp's
        // FormBody.Builder throws on a null value, so callers must pass empty strings for fields
        // they do not fill.
        FormBody formBody = new FormBody.Builder()
                .add("shippingnotenumber", shippingnotenumber)
                .add("shipbillid", shipbillid)
                .add("longitudedegree", longitudedegree)
                .add("latitudedegree", latitudedegree)
                .add("status", status)
                .add("carid", carid)
                .add("urls", urls)
                .add("reason", reason)
                .build();

        return RetrofitAPI.getWlhyMainService()
                .addressClock(formBody);
    }

    @Override
    public Observable<JsonObject> getResToken() {

        // The token comes from getWlhyService, not the main service used for the check-in, and is
        // always requested with the fixed argument 2. UploadReceiptModel makes the identical call.
        return RetrofitAPI.getWlhyService()
                .getResToken(2);
    }
}
