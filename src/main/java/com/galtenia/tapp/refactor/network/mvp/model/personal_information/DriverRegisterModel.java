/*
 * Groups the calls used around driver registration and password reset: sending SMS codes, loading
 * public data from getNiuyunService, registering, and updating the login password through either a
 * plain or an encrypted endpoint. Only getDriverRegister builds its own request body, and the
 * other methods forward their arguments as given.
 */
package com.galtenia.tapp.refactor.network.mvp.model.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IDriverRegister;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;

public class DriverRegisterModel extends BaseModel implements IDriverRegister.IModel {

    @Override
    public Observable<JsonObject> getDriverRegister(Map<String,String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        // Each entry is added as-is, so every value must be non-null for FormBody. Unlike
        // AuthenticationModel, this method does not substitute "" for empty values.
        for (Map.Entry<String,String> entry : params.entrySet()){
            builder.add(entry.getKey(),entry.getValue());
        }
        return RetrofitAPI.getWlhyService().driverregister(builder.build());
    }

    @Override
    public Observable<JsonObject> sendSms(int type, String phone) {
        return RetrofitAPI.getWlhyService().sendsms(type,phone);
    }

    @Override
    public Observable<JsonObject> getPublicData() {
        return RetrofitAPI.getNiuyunService().publicdata();
    }

    @Override
    public Observable<JsonObject> updateLoginPassword(String phone, String code, String pwd) {
        return RetrofitAPI.getWlhyService().updatePassword(phone,code,pwd);
    }

    /**
     * Takes the same arguments as updateLoginPassword but routes them to updatePasswordEncrypt.
     * The caller chooses which of the two to use.
     */
    @Override
    public Observable<JsonObject> updateLoginPasswordEnencrypt(String phone, String code, String pwd) {
        return RetrofitAPI.getWlhyService().updatePasswordEncrypt(phone,code,pwd);
    }
}
