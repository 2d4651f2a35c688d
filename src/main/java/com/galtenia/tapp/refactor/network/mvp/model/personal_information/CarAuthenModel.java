/*
 * Model for vehicle certification: it fetches an upload token from the Wlhy service and posts the
 * map of certification fields as a form.
 */
package com.galtenia.tapp.refactor.network.mvp.model.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.ICarAuthen;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;

public class CarAuthenModel extends BaseModel implements ICarAuthen.IModel {

    @Override
    public Observable<JsonObject> getQNYToken() {
        return RetrofitAPI.getWlhyService().getResToken(2);
    }

    @Override
    public Observable<JsonObject> authenCar(Map<String, String> resultMap) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : resultMap.entrySet()) {
            // Every map value must be non-null here, since FormBody.Builder.add does not accept
            // null and no empty-string substitution is made.
            builder.add(entry.getKey(), entry.getValue());
        }
        return RetrofitAPI.getWlhyService().authenCar(builder.build());
    }
}
