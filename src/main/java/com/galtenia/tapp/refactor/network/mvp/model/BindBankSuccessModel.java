package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IBindBankSuccess;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.util.DataUtil;

import okhttp3.FormBody;

import rx.Observable;

/**
 * Posts the stored tjid and phone number, both read from DataUtil, to the transport service's
 * sendInfoToInviter call. The Observable is returned unchanged. Unlike the other binding models
 * here, this one uses the transport service rather than pay2.
 */
public class BindBankSuccessModel extends BaseModel implements IBindBankSuccess.IModel {

    @Override
    public Observable<JsonObject> sendInfoToInviter() {
        FormBody requestBody = new FormBody.Builder()
                .add("tjid", DataUtil.getTjId())
                .add("mobile", DataUtil.getPhone())
                .build();
        return RetrofitAPI.getTransportService().sendInfoToInviter(requestBody);
    }
}
