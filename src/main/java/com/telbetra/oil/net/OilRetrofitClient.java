/*
 * Builds a Retrofit instance over an OkHttp client with a header interceptor, one shared cookie
 * slot, 30-second timeouts and EncryptConverterFactory, and hands out one lazily created Api
 * service from it. The static instance comes from initBaseUrl with a given base URL or from
 * getInstance with a fixed default, whichever runs first; later initBaseUrl calls change nothing.
 */
package com.telbetra.oil.net;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class OilRetrofitClient {

    private static OilRetrofitClient instance;

    private Api mApiService;
    private Retrofit mRetrofit;

    private OilRetrofitClient(){
        initClient( "http://oil.example/" );
    }
    /**
     * Public, so a separate client for another base URL can be built beside the shared instance.
     */
    public OilRetrofitClient( String baseUrl ){
        initClient( baseUrl );
    }

    /**
     * Retrofit rejects a base URL whose path does not end with a slash, so baseUrl must end with
     * one.
     */
    private void initClient( String baseUrl ){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor( new HeaderInterceptor() );

        // Keeps the cookies of the last response and sends them with later requests
        builder.cookieJar( new CookieJar() {
            // Holds only the most recently saved cookie list for every host alike; each save
            // replaces it rather than merging.
            List<Cookie> cookies;

            @Override
            public void saveFromResponse( @NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
                this.cookies = cookies;
            }

            @Override
            public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
                // An empty list is sent until the first response stores cookies.
                return cookies == null ? new ArrayList<Cookie>() : cookies;
            }
        });

        OkHttpClient httpClient = builder
                .readTimeout( 30, TimeUnit.SECONDS )
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        mRetrofit = new Retrofit.Builder()
                .baseUrl( baseUrl )
                .addConverterFactory( new EncryptConverterFactory() )
                .client( httpClient )
                .build();
    }

    /**
     * Once getInstance has created the default instance, initBaseUrl can no longer change the base
     * URL.
     */
    public static OilRetrofitClient getInstance(){
        if( instance == null )
            instance = new OilRetrofitClient();

        return instance;
    }
    public static void initBaseUrl( String baseUrl ){
        if( instance == null )
            instance = new OilRetrofitClient( baseUrl );
    }

    /**
     * The service proxy is created on first use and reused afterwards.
     */
    public Api getApiService(){
        if( mApiService == null )
            mApiService = mRetrofit.create(Api.class);
        return mApiService;
    }

}
