/*
 * Declares the Retrofit endpoints of the oil backend, from login through balances, bank card
 * binding, prices, trade lists and transfers. Each returns a Call whose body is parsed as
 * ResponseBody around the model type, so it can be enqueued with a NetCallback. Every endpoint
 * except login carries Encrypt:true, which HeaderInterceptor acts on.
 */
package com.telbetra.oil.net

import com.telbetra.oil.data.model.AccountBalance
import com.telbetra.oil.data.model.BindCard
import com.telbetra.oil.data.model.LoginInfo
import com.telbetra.oil.data.model.OilPrice
import com.telbetra.oil.data.model.OilSkid
import com.telbetra.oil.data.model.OilTradeRecord
import com.telbetra.oil.data.model.TradeRecord
import com.telbetra.oil.data.model.UserData

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Keeps Kotlin from turning generic parameters such as Map<String, Any?> into wildcard types,
 * which Retrofit rejects in method signatures.
 */
@JvmSuppressWildcards
interface Api {

    /**
     * Login is the only call without the Encrypt header, so its body goes out unencrypted and
     * unsigned, though the interceptor still adds the common headers.
     */
    @POST("oil/login")
    fun login(@Body map: Map<String, String>): Call<ResponseBody<LoginInfo>>

    /**
     * Encrypt:true is only a marker for HeaderInterceptor: a POST body is encrypted and signed, a
     * GET gets just a sign, and the marker is removed once acted on.
     */
    @Encrypt
    @Headers("Encrypt:true")
    @POST("oil/oilticket/trade")
    fun oilTicketTrade(@Body map: Map<String, Any?>): Call<ResponseBody<Any>>

    // 检查用户是否绑定了银行卡
    @Encrypt
    @Headers("Encrypt:true")
    @GET("oil/tb/isbind")
    fun bindCardList(): Call<ResponseBody<BindCard>>

    // 获取验证码
    @Encrypt
    @Headers("Encrypt:true")
    @GET("oil/tb/sendsms")
    fun sendSms(@Query("type") type: Int): Call<ResponseBody<Any>>

    //绑定银行卡
    @Encrypt
    @Headers("Encrypt:true")
    @POST("oil/tb/bind")
    fun bindCard(@Body map: Any): Call<ResponseBody<Any>>

    //验证银行卡
    @Encrypt
    @Headers("Encrypt:true")
    @POST("oil/tb/verify")
    fun verifyBindCard(@Body map: Map<String, Any?>): Call<ResponseBody<Any>>

    // 查询油票余额
    @Encrypt
    @Headers("Encrypt:true")
    @GET("oil/tb/oilbalance")
    fun oilBalance(): Call<ResponseBody<AccountBalance>>


    // 查询现金余额
    @Encrypt
    @Headers("Encrypt:true")
    @GET("oil/tb/balance")
    fun balance(): Call<ResponseBody<AccountBalance>>


    @Encrypt
    @Headers("Encrypt:true")
    @GET("oil/oilprice/queryPrice")
    fun queryOilPrice(): Call<ResponseBody<OilPrice>>


    @Encrypt
    @Headers("Encrypt:true")
    @GET("oil/skid/query")
    fun querySkid(@Query("offset") offset: Int, @Query("limit") limit: Int): Call<ResponseBody<OilSkid>>


    /**
     * Every map entry becomes a query parameter; query parameters are not part of the sign
     * computed for GET requests.
     */
    @Encrypt
    @Headers("Encrypt:true")
    @GET("oil/tb/tradelist")
    fun tradeList(@QueryMap map: Map<String, Any>): Call<ResponseBody<TradeRecord>>

    //转入，现金化
    @Encrypt
    @Headers("Encrypt:true")
    @POST("oil/tb/transfer")
    fun transfer(@Body map: Map<String, Any?>): Call<ResponseBody<Any>>

    //转出/油票充值
    @Encrypt
    @Headers("Encrypt:true")
    @POST("oil/tb/chargein")
    fun chargein(@Body map: Map<String, Any?>): Call<ResponseBody<Any>>

    //转出
    @Encrypt
    @Headers("Encrypt:true")
    @POST("oil/tb/chargeout")
    fun chargeout(@Body map: Map<String, Any?>): Call<ResponseBody<Any>>

    /**
     * Paging here is given by start and limit rather than offset and limit.
     */
    @Encrypt
    @Headers("Encrypt:true")
    @GET("oil/oilticket/tradeList")
    fun queryOilTradeList(@Query("usertype") usertype: Int, @Query("start") start: Int, @Query("limit") limit: Int): Call<ResponseBody<OilTradeRecord>>

    @Encrypt
    @Headers("Encrypt:true")
    @GET("oil/user/queryUser")
    fun queryUser(@Query("tjid") tjid: String): Call<ResponseBody<UserData>>
}
