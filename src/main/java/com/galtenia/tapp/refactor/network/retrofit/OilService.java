/*
 * Declares Retrofit calls for fuel stations, fuel cards, coupons, points, orders, route favourites
 * and trade history, each returning the JSON reply as a JsonObject through an RxJava Observable.
 * RetrofitAPI builds this same interface against two base paths, oil-service/v1_1_1/ and
 * oil-service/, so a relative path such as tyw/createorder reaches a different URL depending on
 * which getter produced the instance. Most methods carry @Encrypt and the "Encrypt: true" header,
 * and the rest are sent without them. Parameters come either as individual @Field values in a
 * form-encoded body or as a FormBody the caller assembles.
 */
package com.galtenia.tapp.refactor.network.retrofit;

import com.google.gson.JsonObject;
import com.galtenia.tapp.network.Encrypt;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

import rx.Observable;

public interface OilService {

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("npoil/getbaiduoillist")
    Observable<JsonObject> getbaiduoillist(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("npoil/getalloillist")
    Observable<JsonObject> getalloillist(@Body FormBody formBody);

    @POST("npoil/unencrypt/getstationlist2")
    Observable<JsonObject> queryOilsStation(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("oilticket/balance")
    Observable<JsonObject> oilBalance();

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("couponsbalance/getfactorycouponsbalance")
    Observable<JsonObject> getfactorycouponsbalance();

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("couponsbalance/getallbalance")
    Observable<JsonObject> getallbalance();

    @Encrypt
    @FormUrlEncoded
    @Headers({"Encrypt:true"})
    @POST("couponsbalance/sequence")
    Observable<JsonObject> sequencecouponsbalance(@Field("activityid") String activityid, @Field("activitytjid") String activitytjid, @Field("direction") int direction);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("oiltype/getalloiltype")
    Observable<JsonObject> getAllOilsType();

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("oiltype/queryalloiltype")
    Observable<JsonObject> queryAllOilsType();

    /**
     * usertype, pagenum and pagesize are sent as decimal text, for example
     * usertype=1&pagenum=1&pagesize=10.
     */
    @FormUrlEncoded
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("oilticket/tradelist")
    Observable<JsonObject> findOilTradeList(@Field("usertype") int usertype, @Field("pagenum") int pagenum, @Field("pagesize") int pagesize);

    /**
     * The coordinates are doubles sent in their Java text form, so 39.9 becomes "39.9", while
     * 0.0001 becomes "1.0E-4".
     */
    @FormUrlEncoded
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("npoil/listoilstationcollectinfo")
    Observable<JsonObject> getOilStationCollectList(@Field("currentLat") double currentLat, @Field("currentLon") double currentLon);

    /**
     * Add and delete use the same field name, oilStationTjid, so the same station id works for
     * both calls.
     */
    @FormUrlEncoded
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("npoil/insertoilstationcollectinfo")
    Observable<JsonObject> addOilStationCollectInfo(@Field("oilStationTjid") String stationId);

    @FormUrlEncoded
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("npoil/deleteoilstationcollectinfo")
    Observable<JsonObject> deleteOilStationCollectInfo(@Field("oilStationTjid") String stationId);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("npoil/listnearestgasstation")
    Observable<JsonObject> getOilList(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("integral/getuserintegrallist")
    Observable<JsonObject> getuserintegrallist(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("integral/getintegraltypes")
    Observable<JsonObject> getintegraltypes();

    @FormUrlEncoded
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("tyw/createorder")
    Observable<JsonObject> createOrder(@Field("stjid") String id,
                                                                     @Field("fuelinfo") String oilNo,
                                                                     @Field("gunNo") String gunNo,//油枪号
                                                                     @Field("amount") String oilNumber,//油的数量
                                                                     @Field("priceUnit") String priceUnit,//单价
                                                                     @Field("priceGun") String priceGun,//原价
                                                                     @Field("useIntegral") boolean useIntegral//是否使用积分
    );

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("tyw/consumer")
    Observable<JsonObject> tywConsumer(@Body FormBody formBody);

    @Encrypt
    @FormUrlEncoded
    @Headers({"Encrypt:true"})
    @POST("oildetailhistory/tradelist")
    Observable<JsonObject> getTradelist(@Field("pagenum") int pagenum, @Field("pagesize") int pagesize);

    @Encrypt
    @FormUrlEncoded
    @Headers({"Encrypt:true"})
    @POST("oildetailhistory/detail")
    Observable<JsonObject> getTradeDetail(@Field("id") String id);

    @Encrypt
    @FormUrlEncoded
    @Headers({"Encrypt:true"})
    @POST("npfinance/setcarnum")
    Observable<JsonObject> setcarnumByOrder(@Field("id") String id, //订单ID
                                                                  @Field("tjcarnum") String tjcarnum);//车牌号

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("pcenter/info")
    Observable<JsonObject> getMineInfo();

    @Encrypt
    @FormUrlEncoded
    @Headers({"Encrypt:true"})
    @POST("oilcard/app/cardapplychangeinit")
    Observable<JsonObject> cardapplychangeinit(@Field("cardid") String cardid);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("oilcard/app/cardapplyinit")
    Observable<JsonObject> cardapplyinit();

    @FormUrlEncoded
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("npoil/shareoilstationinfo")
    Observable<JsonObject> oilstationShare(@Field("tjid") String tjid);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("npoil/sharerouteforpeople")
    Observable<JsonObject> oilShare(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("oilcard/app/cardapply")
    Observable<JsonObject> cardapply(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("oilcard/app/cardchargeininit")
    Observable<JsonObject> cardchargeininit();

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("oilcard/app/cardchargein")
    Observable<JsonObject> cardchargein(@Body FormBody formBody);

    @Encrypt
    @FormUrlEncoded
    @Headers({"Encrypt:true"})
    @POST("oilcard/app/chargeinrecord")
    Observable<JsonObject> chargeinrecord(@Field("pagenum") int pagenum, @Field("pagesize") int pagesize);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("oilcard/app/mycards")
    Observable<JsonObject> getMyCards();

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("mycollection/add")
    Observable<JsonObject> addRouteInfo(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("mycollection/list")
    Observable<JsonObject> getRouteCollectList();

    /**
     * ids goes out as one form value, exactly as the caller passes it.
     */
    @Encrypt
    @FormUrlEncoded
    @Headers({"Encrypt:true"})
    @POST("mycollection/del")
    Observable<JsonObject> deleteRouteCollectInfo(@Field("ids") String ids);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("mycollection/judge")
    Observable<JsonObject> isCollectRoute(@Body FormBody formBody);

    /**
     * The segment main1.1.2 is part of the relative path, so it resolves under whichever base path
     * this instance was built with.
     */
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("system/app/main1.1.2")
    Observable<JsonObject> queryHomePageData(@Body FormBody formBody);

    @POST
    @Multipart
    Observable<JsonObject> uploadSingleFile(@Url String url, @Part MultipartBody.Part part);
}
