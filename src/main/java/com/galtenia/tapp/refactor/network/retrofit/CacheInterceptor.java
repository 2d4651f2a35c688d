/*
 * Rewrites caching directives on OkHttp traffic depending on whether NetWorkUtils reports a
 * connection. Online, the request goes out unchanged and the response's Cache-Control is replaced
 * with a max-age of 0 or of mRealTime seconds. Offline, the request is rewritten so it can only be
 * answered from the cache, with a staleness limit taken from FORCE_CACHE_MAX_STALE or with no
 * limit at all. The setters return this so they can be chained during setup, and their order
 * matters because some of them reset values that another one set.
 */
package com.galtenia.tapp.refactor.network.retrofit;

import com.galtenia.tapp.refactor.util.NetWorkUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/***
 * 使用Okhttp缓存.
 */
public class CacheInterceptor implements Interceptor {

    /**
     * When true, online responses get max-age=0, so a cached copy is never treated as fresh
     * without going back to the network.
     */
    private boolean isRealTimeRequest = true;
    private int mRealTime = 2 * 10;//实时
    private boolean isCachePastDue = true;
    private int mCachePastDueTime = 2 * 10;//缓存的过期时间
    /**
     * Built when the interceptor is created, from the 20 s default, and rebuilt by
     * setCachePastDueTime. It is used for offline requests while isCachePastDue is true.
     */
    public CacheControl FORCE_CACHE_MAX_STALE = new CacheControl.Builder()
            .onlyIfCached()
            .maxStale(mCachePastDueTime, TimeUnit.SECONDS)
            .build();

    /**
     * 设置为实时请求
     *
     * @param isRealTimeRequest true 有网络时为实时，false 根据realTime设置的缓存时间缓存数据。
     */
    public CacheInterceptor setRealTimeRequest(boolean isRealTimeRequest) {
        this.isRealTimeRequest = isRealTimeRequest;
        // Turning real-time off resets mRealTime to 20 s, so calling this with false after
        // setRealTime discards the custom value; setRealTime already clears the flag on its own.
        if (!isRealTimeRequest) {
            this.mRealTime = 2 * 10;
        }
        return this;
    }

    public CacheInterceptor setRealTime(int realTime) {
        this.isRealTimeRequest = false;
        this.mRealTime = realTime;
        return this;
    }

    public CacheInterceptor setCachePastDue(boolean cachePastDue) {
        this.isCachePastDue = cachePastDue;
        if (cachePastDue) this.mCachePastDueTime = 2 * 10;//默认有效缓存时间为20s.
        return this;
    }

    public CacheInterceptor setCachePastDueTime(int pastDueTime) {
        this.isCachePastDue = true;
        this.mCachePastDueTime = pastDueTime;
        // The offline control is rebuilt here because the builder copied the seconds when it ran;
        // for example, setCachePastDueTime(60) lets an offline request use a cache entry up to 60
        // s past its expiry.
        this.FORCE_CACHE_MAX_STALE = new CacheControl.Builder()
                .onlyIfCached()
                .maxStale(pastDueTime, TimeUnit.SECONDS)
                .build();
        return this;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (NetWorkUtils.netConnected()) {
            Response response = chain.proceed(request);
            if (isRealTimeRequest) {
                //有网络的情况下获取实时请求
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", "public, max-age=0") //实时
                        .build();
            } else {
                // With mRealTime at 20, the header becomes "public, max-age=20", and the stored
                // copy counts as fresh for 20 s.
                return response.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                        .header("Cache-Control", "public, max-age=" + mRealTime) //按mRealTime秒缓存
                        .build();
            }
        } else {
            //强制使用缓存数据，用于无网络状态。
            Response response = chain.proceed(isCachePastDue ? request.newBuilder().cacheControl(FORCE_CACHE_MAX_STALE).build() : request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
            // With only-if-cached and nothing usable in the cache, OkHttp answers with a 504
            // instead of going to the network; CacheControl.FORCE_CACHE, used when isCachePastDue
            // is false, puts no limit on staleness.
            return response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached")
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
