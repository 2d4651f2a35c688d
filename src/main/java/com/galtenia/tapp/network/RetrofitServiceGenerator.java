/*
 * Holds one shared Retrofit instance, built on first use with Gson conversion, RxJava call
 * adapters and the app's shared OkHttpClient, and hands out service proxies from it.
 */
package com.galtenia.tapp.network;

import com.tj.net.AppOkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络服务获取
 */
public class RetrofitServiceGenerator {
    private static String BASE_URL = "https://api.example/";
    private static Retrofit retrofit;

    /**
     * 获取网络服务实例
     *
     * @return
     */
    public static <S> S createService(Class<S> serviceClass) {
        if (retrofit == null) {
            retrofitBuilder();
        }
        // Services already created keep the Retrofit instance they came from, so after
        // changeApiBaseUrl they still target the old base URL until they are created again.
        return  retrofit.create(serviceClass);
    }

    /**
     * 创建Retrofit对象
     */
    private static void retrofitBuilder() {
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .client(AppOkHttpClient.getInstance().getOkHttpClient())
                .build();
    }


    /**
     * 改变Retrofit对象的域名路径
     *
     * @param url
     */
    public static void changeApiBaseUrl(String url) {
        // Also updates the refactor package's RetrofitAPI.BASE_URL so both network layers share
        // one host, then rebuilds the Retrofit instance immediately.
        BASE_URL = url;
        com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI.BASE_URL = url;
        retrofitBuilder();
    }
}
