/*
 * Provides one generic form POST whose path the caller chooses at run time; RetrofitAPI builds it
 * against the bare BASE_URL.
 */
package com.galtenia.tapp.refactor.network.retrofit;

import com.google.gson.JsonObject;
import com.galtenia.tapp.network.Encrypt;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface OtherService {
    /**
     * encoded = true keeps slashes in path, so "comm-service/notice/getnoticelist" spans several
     * segments; Retrofit rejects a null key or value in the map.
     */
    @Encrypt
    @FormUrlEncoded
    @Headers({"Encrypt:true"})
    @POST("{path}")
    Observable<JsonObject> networkRequestForPost(@Path(value = "path", encoded = true) String path, @FieldMap HashMap<String, String> hashMap);
}
