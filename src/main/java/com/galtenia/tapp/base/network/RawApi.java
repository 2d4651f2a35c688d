/*
 * Retrofit endpoint that POSTs the signed parameter map as query parameters, resolving "./"
 * against the base URL, and emits the reply as RawData.
 */
package com.galtenia.tapp.base.network;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface RawApi {
    @POST("./")
    Observable<RawData> fetch(@QueryMap Map<String, String> data);
}
