/*
 * Declares Retrofit calls to the comm-service endpoints, each a POST whose JSON reply arrives as a
 * Gson JsonObject through an RxJava Observable. Each method carries @Encrypt and adds the header
 * "Encrypt: true". The paths are relative, so they are appended to the base URL the Retrofit
 * instance was built with.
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

public interface CommonService {

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("news/app/getnewsclass")
    Observable<JsonObject> getnewsclass();

    /**
     * The caller builds the whole form body here, so this interface does not fix the field names.
     */
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("city/getcityidbycityname")
    Observable<JsonObject> getcityidbycityname(@Body FormBody formBody);

    @FormUrlEncoded
    @Headers({"Encrypt:true"})
    @POST("notice/getnoticelist")
    @Encrypt
    Observable<JsonObject> getnoticelist(@Field("title") String title,//搜索字段
                                                                   @Field("pagenum") int pageNum,//请求页号
                                                                   @Field("pagesize") int pageSize//页面大小
    );

    @FormUrlEncoded
    @Headers({"Encrypt:true"})
    @POST("news/app/getnewslist")
    @Encrypt
    Observable<JsonObject> getnewslist(@Field("classid") String id,//栏目类型ID
                                                                 @Field("pagenum") int pageNum,//请求页号
                                                                 @Field("pagesize") int pageSize//页面大小
    );
}
