package com.tj.net;

import com.tj.niuyun.entity.ResponseData;
import com.tj.niuyun.entity.UserInfoEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public final class ApiManager {
    private final ApiService mService;

    private static final ApiManager instance = new ApiManager();

    private ApiManager() {
        mService = RetrofitServiceGenerator.createService(ApiService.class);
    }

    public static ApiService getApiService() {
        return instance.mService;
    }

    public interface ApiService {
        
        /**
         * 登录
         *
         * @param logins 请求参数
         * @return 用户对象
         */
        @FormUrlEncoded
        @POST("ny/login")
        Call<ResponseData<UserInfoEntity>> loginAction(@FieldMap Map<String, Object> logins);

        /**
         * 查询商户信息
         * @param headers  请求头
         * @param data 请求body数据
         */
        @FormUrlEncoded
        @POST("ny/user/queryUser")
        Call<ResponseData<String>> queryUser(@HeaderMap Map<String, String> headers,
                                                 @Field("data") String data);

        /**
         * 会员卡 -- 绑定
         * @param headers  请求头
         * @param data 请求body数据
         */
        @FormUrlEncoded
        @POST("ny/tb/bind")
        Call<ResponseData<String>> bindCard(@HeaderMap Map<String, String> headers,
                                                 @Field("data") String data);

        /**
         * 会员卡 -- 余额查询
         * @param headers  请求头
         * @param data 请求body数据
         */
        @FormUrlEncoded
        @POST("ny/tb/balance")
        Call<ResponseData<String>> balance(@HeaderMap Map<String, String> headers,
                                                 @Field("data") String data);

        /**
         * 会员卡 -- 转账
         * @param headers  请求头
         * @param data 请求body数据
         */
        @FormUrlEncoded
        @POST("ny/tb/transfer")
        Call<ResponseData<String>> transfer(@HeaderMap Map<String, String> headers,
                                                 @Field("data") String data);

        /**
         * 会员卡 -- 充值
         * @param headers  请求头
         * @param data 请求body数据
         */
        @FormUrlEncoded
        @POST("ny/tb/chargein")
        Call<ResponseData<String>> chargein(@HeaderMap Map<String, String> headers,
                                                 @Field("data") String data);
        /**
         * 会员卡 -- 提现
         * @param headers  请求头
         * @param data 请求body数据
         */
        @FormUrlEncoded
        @POST("ny/tb/chargeout")
        Call<ResponseData<String>> chargeOut(@HeaderMap Map<String, String> headers,
                                                 @Field("data") String data);
        /**
         * 会员卡 -- 交易明细
         * @param headers  请求头
         * @param data 请求body数据
         */
        @FormUrlEncoded
        @POST("ny/tb/tradelist")
        Call<ResponseData<String>> tradeList(@HeaderMap Map<String, String> headers,
                                                 @Field("data") String data);

        /**
         * 会员卡 -- 发送验证码
         * @param headers  请求头
         * @param data 请求body数据
         */
        @FormUrlEncoded
        @POST("ny/tb/sendsms")
        Call<ResponseData<String>> sendSms(@HeaderMap Map<String, String> headers,
                                                 @Field("data") String data);

        /**
         * 会员卡 -- 验证码校验
         * @param headers  请求头
         * @param data 请求body数据
         */
        @FormUrlEncoded
        @POST("ny/tb/verify")
        Call<ResponseData<String>> verify(@HeaderMap Map<String, String> headers,
                                               @Field("data") String data);
        /**
         * 查询用户是否绑定
         * @param headers  请求头
         * @param data 请求body数据
         */
        @FormUrlEncoded
        @POST("ny/tb/isbind")
        Call<ResponseData<String>> isBindCard(@HeaderMap Map<String, String> headers,
                                               @Field("data") String data);
    }

}
