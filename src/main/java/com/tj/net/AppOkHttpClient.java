/*
 * Lazily created singleton holding one OkHttpClient with 30-second connect, read and write
 * timeouts and basic request logging. Callers that share it also share its connection pool and
 * dispatcher.
 */
package com.tj.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * NY 接口共用的 OkHttpClient。
 */
public class AppOkHttpClient {

    private static AppOkHttpClient instance;

    private final OkHttpClient mOkHttpClient;

    private AppOkHttpClient() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .build();
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AppOkHttpClient getInstance() {
        if (instance == null) {
            instance = new AppOkHttpClient();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
