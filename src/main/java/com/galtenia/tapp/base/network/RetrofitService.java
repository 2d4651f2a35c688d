/*
 * Hands out Retrofit services bound to the business server currently set in ShareDataLocal, all
 * sharing one OkHttpClient with 40-second connect and read timeouts.
 */
package com.galtenia.tapp.base.network;

import com.galtenia.wall.local.ShareDataLocal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 老接口的 Retrofit 服务：地址取当前选定的业务服务器（ShareDataLocal.getSafeServerUrl），服务器变更后重新创建。
 */
public class RetrofitService {
    private static RetrofitService instance;
    private final OkHttpClient client;
    private Retrofit retrofit;
    private String baseUrl;

    private RetrofitService() {
        client = new OkHttpClient.Builder()
                .connectTimeout(40, TimeUnit.SECONDS)
                .readTimeout(40, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Lazily makes the single instance; synchronized so two threads cannot each create one.
     */
    public static synchronized RetrofitService getInstance() {
        if (instance == null) {
            instance = new RetrofitService();
        }
        return instance;
    }

    public synchronized <T> T createService(Class<T> service) {
        String url = ShareDataLocal.getInstance().getSafeServerUrl() + "/";
        // Retrofit is rebuilt only when the server URL differs from the last one, e.g. a switch
        // from server a to server b gives a new base of b/; synchronized so retrofit and baseUrl
        // always change together.
        if (retrofit == null || !url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
