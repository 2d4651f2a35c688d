/*
 * Declares two Retrofit POST endpoints that return JSON through RxJava Observables.
 * getPrivacyPolicyUrl sends no parameters and no Encrypt header. sendInfoToInviter posts a
 * caller-built form body marked for encryption.
 */
package com.galtenia.tapp.refactor.network.retrofit;

import com.google.gson.JsonObject;
import com.galtenia.tapp.network.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface TransportService {
    /**
     * 获取隐私政策URL
     */
    @POST("h5/unencrypt/privacypolicy")
    Observable<JsonObject> getPrivacyPolicyUrl();


    @Headers("Encrypt:true")
    @Encrypt
    @POST("sms/sendfeedbackmsgtoinviter")
    Observable<JsonObject> sendInfoToInviter(@Body FormBody body);
}
