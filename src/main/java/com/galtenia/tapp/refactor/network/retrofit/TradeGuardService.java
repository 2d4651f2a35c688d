/*
 * Declares one Retrofit endpoint, a POST with a caller-built form body, marked for encryption by
 * header and annotation, whose JSON reply arrives through an RxJava Observable.
 */
package com.galtenia.tapp.refactor.network.retrofit;

import com.google.gson.JsonObject;
import com.galtenia.tapp.network.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface TradeGuardService {

    /**
     * 服务费支付
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("dispatcherdriver/driveragreementservicepay")
    Observable<JsonObject> PayServiceCharge(@Body FormBody body);
}
