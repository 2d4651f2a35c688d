/*
 * Lazily builds one shared Retrofit with Gson conversion, RxJava call adapters and the app's
 * OkHttp client, then creates service proxies from it. changeApiBaseUrl rebuilds that Retrofit,
 * but services created earlier stay bound to the old instance and its URL.
 */
package com.tj.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServiceGenerator {

    private static Retrofit retrofit;
    private static String BASE_URL = "http://api.example/";

    public static <S> S createService(Class<S> serviceClass) {
        // Built on the first createService call only, so later calls reuse the same instance.
        if (retrofit == null) {
            retrofitBuilder();
        }
        return retrofit.create(serviceClass);
    }

    private static void retrofitBuilder() {
        Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())// 用于将数据转为Java对象
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())// 用于适配RxJava功能
                .baseUrl(BASE_URL);

        retrofit =  builder.client(AppOkHttpClient.getInstance().getOkHttpClient()).build();
    }

    /**
     * 配置BASE_URL并重建retrofit
     * @param newLogBaseUrl
     */
    public static void changeApiBaseUrl(String newLogBaseUrl) {
        // The new URL is kept for every future rebuild, not only the one that follows.
        BASE_URL = newLogBaseUrl;
        retrofitBuilder();
    }

}
