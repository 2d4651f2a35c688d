/*
 * Posts an order number, a sub-order number and a urls string to the main service to upload a
 * receipt. It returns the unsubscribed JSON Observable, and it also offers the same token request
 * used by the check-in model.
 */
package com.galtenia.tapp.refactor.network.mvp.model.wlhy;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.wlhy.IUploadReceipt;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class UploadReceiptModel extends BaseModel implements IUploadReceipt.IModel {

    @Override
    public Observable<JsonObject> uploadReceipt(String orderno, String sorderno, String urls) {

        // All urls travel in one form field, so several addresses must already be joined into one
        // string by the caller. Null values throw in the builder.
        FormBody formBody = new FormBody.Builder()
                .add("orderno", orderno)
                .add("sorderno", sorderno)
                .add("urls", urls)
                .build();

        return RetrofitAPI.getWlhyMainService()
                .uploadReceipt(formBody);

    }

    @Override
    public Observable<JsonObject> getResToken() {

        // Same fixed argument 2 and same service as the token call in AddressClockModel.
        return RetrofitAPI.getWlhyService()
                .getResToken(2);
    }
}
