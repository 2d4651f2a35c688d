package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IScan;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * Posts a scanned code as the scode form field to the qrcode service's getScanQrcodeInfo call and
 * returns the resulting Observable unchanged.
 */
public class ScanModel extends BaseModel implements IScan.IModel {

    @Override
    public Observable<JsonObject> getScanQrcodeInfo(String scode) {
        FormBody requestBody = new FormBody.Builder()
                .add("scode", scode)
                .build();
        return RetrofitAPI.getQrcodeService().getScanQrcodeInfo(requestBody);
    }
}
