/*
 * Declares Retrofit POST calls to the niuyun-service endpoints, returning each JSON reply as a
 * JsonObject Observable.
 */
package com.galtenia.tapp.refactor.network.retrofit;

import com.google.gson.JsonObject;
import com.galtenia.tapp.network.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface NiuyunService {

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("hyinfo/goodsquery2")
    Observable<JsonObject> goodsquery2(@Body FormBody formBody);

    @POST("system/publicdata")
    Observable<JsonObject> publicdata();

}
