package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IPaymentCode;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * Requests a QR code from the qrcode service, with typeid fixed to "3" and no other fields.
 */
public class PaymentCodeModel extends BaseModel implements IPaymentCode.IModel {

    @Override
    public Observable<JsonObject> createQrcode() {
        FormBody requestBody = new FormBody.Builder()
                .add("typeid", "3")
                .build();
        return RetrofitAPI.getQrcodeService().createQrcode(requestBody);
    }
}
