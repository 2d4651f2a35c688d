/*
 * Declares nine Retrofit POST endpoints as an interface. Each carries the Encrypt:true header and
 * @Encrypt, takes a caller-built FormBody and returns the reply as an RxJava Observable of
 * JsonObject. Because only the FormBody is passed, the fields each endpoint needs are set where
 * the body is built, not in these signatures; the request is sent when the Observable is
 * subscribed.
 */
package com.galtenia.tapp.refactor.network.retrofit;

import com.google.gson.JsonObject;
import com.galtenia.tapp.network.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface WlhyMainService {
    /**
     * 获取运单列表
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("transport/getTransportList")
    Observable<JsonObject> queryWaybillList(@Body FormBody body);


    /**
     * 获取运单详情
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("transport/gettransportdetail")
    Observable<JsonObject> queryWaybillDetail(@Body FormBody body);

    /**
     * 获取回单列表
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("shipbill/getshipbillreceipts")
    Observable<JsonObject> queryUploadReceiptList(@Body FormBody body);

    /**
     * 上传回单
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("transport/okreceiptdriver")
    Observable<JsonObject> uploadReceipt(@Body FormBody body);


    /**
     * 打卡
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("transport/okshipbilldrivergood")
    Observable<JsonObject> addressClock(@Body FormBody body);

    /**
     * 确认接单
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("transport/oktransportdriver")
    Observable<JsonObject> confirmOrder(@Body FormBody body);

    /**
     * 获取运输合同
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("shipbill/updatecontractpicture")
    Observable<JsonObject> getContractUrl(@Body FormBody body);

    /**
     * 司机拒单
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("transport/refusetransport")
    Observable<JsonObject> refuseWaybill(@Body FormBody body);

    /**
     * This path is mixed case, like getTransportList but unlike the lowercase transport paths. URL
     * paths are case-sensitive, so the casing must match the server exactly.
     */
    @Headers("Encrypt:true")
    @Encrypt
    @POST("transport/badTalkTransportList")
    Observable<JsonObject> queryComplainWaybillList(@Body FormBody body);
}
