/*
 * Declares Retrofit calls on qrcode-service that create QR codes and read a scanned code's
 * details, each a POST marked with @Encrypt and returning a JsonObject Observable.
 */
package com.galtenia.tapp.refactor.network.retrofit;

import com.google.gson.JsonObject;
import com.galtenia.tapp.network.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface QrcodeService {

    /**
     * typeid is sent as its decimal text in a form-encoded body, for example typeid=1.
     */
    @Encrypt
    @FormUrlEncoded
    @Headers({"Encrypt:true"})
    @POST("qrcode/createoil")
    Observable<JsonObject> createoilQRCode(@Field("typeid") int typeid);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("qrcode/create")
    Observable<JsonObject> createQrcode(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("qrcode/consume/scan")
    Observable<JsonObject> getScanQrcodeInfo(@Body FormBody formBody);
}
