package com.galtenia.tapp.refactor.network.mvp.model;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IReceivingCode;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * Requests receiving QR codes from the shared createQrcode endpoint. The two methods differ only
 * in typeid, "2" or "4", and both send the amount only when one is given.
 */
public class ReceivingCodeModel extends BaseModel implements IReceivingCode.IModel {
    @Override
    public Observable<JsonObject> createQrcode(String yamt) {
        FormBody.Builder requestBody = new FormBody.Builder();
        requestBody.add("typeid", "2");
        // TextUtils.isEmpty is true for both null and "", so in either case the yamt field is left
        // out and only typeid is sent.
        if (!TextUtils.isEmpty(yamt)) {
            requestBody.add("yamt", yamt);
        }
        return RetrofitAPI.getQrcodeService().createQrcode(requestBody.build());
    }

    @Override
    public Observable<JsonObject> getForEverQrcodeInfo(String yamt) {
        FormBody.Builder requestBody = new FormBody.Builder();
        // Although the method has its own name, it posts to the same createQrcode endpoint as
        // above; only the typeid value differs.
        requestBody.add("typeid", "4");
        if (!TextUtils.isEmpty(yamt)) {
            requestBody.add("yamt", yamt);
        }
        return RetrofitAPI.getQrcodeService().createQrcode(requestBody.build());
    }
}
