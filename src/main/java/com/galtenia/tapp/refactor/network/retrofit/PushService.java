/*
 * Declares a single Retrofit call that posts a device-token form, built by the caller, to
 * push-service and returns the JSON reply as a JsonObject Observable.
 */
package com.galtenia.tapp.refactor.network.retrofit;

import com.google.gson.JsonObject;
import com.galtenia.tapp.network.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface PushService {
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("app/devicetoken")
    Observable<JsonObject> uploadDeviceToken(@Body FormBody formBody);
}
