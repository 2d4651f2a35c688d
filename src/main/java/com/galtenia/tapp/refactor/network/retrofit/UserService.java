/*
 * Declares a single encrypted Retrofit POST that sends a caller-built form body and returns the
 * JSON reply as an RxJava Observable.
 */
package com.galtenia.tapp.refactor.network.retrofit;

import com.google.gson.JsonObject;
import com.galtenia.tapp.network.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface UserService {
    @Headers("Encrypt:true")
    @Encrypt
    @POST("user/getname")
    Observable<JsonObject> queryAccountName(@Body FormBody body);

}
