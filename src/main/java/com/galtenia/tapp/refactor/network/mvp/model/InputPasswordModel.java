package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.core.widget.versionupdate.utils.MD5Util;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IInputPassword;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

/**
 * Builds form bodies for three pay2 password calls: setting a new password, checking the old one,
 * and checking a candidate's strength.
 */
public class InputPasswordModel extends BaseModel implements IInputPassword.IModel {

    @Override
    public Observable<JsonObject> settingNewPassword(String type, String identify, String newpass) {
        FormBody requestBody = new FormBody.Builder()
                .add("type", type)
                .add("identify", identify)
                .add("newpass", MD5Util.MD5(newpass))
                .build();
        return RetrofitAPI.getPay2Service().settingNewPassword(requestBody);
    }

    @Override
    public Observable<JsonObject> verifyOldPassword(String oldpass) {
        // The old password is passed through MD5Util.MD5 before sending, as in
        // PaymentModel.verifyOldPassword.
        FormBody requestBody = new FormBody.Builder()
                .add("oldpass", MD5Util.MD5(oldpass))
                .build();
        return RetrofitAPI.getPay2Service().verifyOldPassword(requestBody);
    }

    @Override
    public Observable<JsonObject> checkPasswordStrength(String paypass) {
        // paypass is sent as entered, not passed through MD5Util.MD5 like the other two methods.
        FormBody requestBody = new FormBody.Builder()
                .add("paypass", paypass)
                .build();
        return RetrofitAPI.getPay2Service().checkPasswordStrength(requestBody);
    }
}
