package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.core.widget.versionupdate.utils.MD5Util;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IPayment;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.util.DataUtil;

import okhttp3.FormBody;

import rx.Observable;

/**
 * Builds pay2 requests for the payment flow: querying binding status for the stored tjid, checking
 * the old password, and making a QR code transfer. Each request's Observable is returned unchanged
 * for the caller to subscribe to.
 */
public class PaymentModel extends BaseModel implements IPayment.IModel {

    @Override
    public Observable<JsonObject> queryBindStatus() {
        FormBody requestBody = new FormBody.Builder()
                .add("tjid", DataUtil.getTjId())
                .build();
        return RetrofitAPI.getPay2Service().queryBindStatus(requestBody);
    }

    @Override
    public Observable<JsonObject> verifyOldPassword(String oldpass) {
        // The password is passed through MD5Util.MD5 before sending, matching
        // InputPasswordModel.verifyOldPassword.
        FormBody requestBody = new FormBody.Builder()
                .add("oldpass", MD5Util.MD5(oldpass))
                .build();
        return RetrofitAPI.getPay2Service().verifyOldPassword(requestBody);
    }

    @Override
    public Observable<JsonObject> qrcodeTransferAccounts(String qrcodeid, String fromTjid, String fromName, String toTjid, String toName, String yamt, String passwordIdentify) {
        // The transfer form carries the QR code id, both tjid values, the amount yamt and
        // passwordIdentify in a single request.
        FormBody requestBody = new FormBody.Builder()
                .add("qrcodeid", qrcodeid)
                .add("fromTjid", fromTjid)
                .add("toTjid", toTjid)
                .add("yamt", yamt)
                .add("passwordIdentify", passwordIdentify)
                .build();
        return RetrofitAPI.getPay2Service().qrcodeTransferAccounts(requestBody);
    }
}
