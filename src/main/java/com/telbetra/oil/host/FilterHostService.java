/*
 * Probes each host in a JSON list one at a time with a GET to host plus test path, and reports the
 * host whose successful response came back fastest. filter() takes the next index and fires an
 * async OkHttp request, and both outcomes call filter() again. Because of this, requests never
 * overlap, and the index, start, end and diff are shared along the chain. When the index reaches
 * the list length, the callback receives the fastest host, or onFailure if no host succeeded.
 * setHosts must be called before filter and resets the round.
 */
package com.telbetra.oil.host;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;

class FilterHostService {

    private final OkHttpClient mOkHttpClient;

    private JSONArray mHosts;
    private long start, end;
    /**
     * Shortest successful round trip so far, in milliseconds. A value of -1 means no host has
     * succeeded yet in this round.
     */
    private long diff = -1;
    private Callback mCallback;
    private int mIndex = 0;
    private final String mTestPath;
    private String highQualityHost;
    private String currentConectionHost;

    public interface Callback {
        void onResult(String url);

        void onFailure();
    }

    FilterHostService(String testPath) {
        mTestPath = testPath;
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(
                        new HttpLoggingInterceptor()
                                .setLevel(HttpLoggingInterceptor.Level.BODY)
                ).build();
    }

    public void setHosts(JSONArray hosts) {
        mHosts = hosts;
        if (mHosts == null) {
            mHosts = new JSONArray();
        }
        // a new host list starts a fresh round
        mIndex = 0;
        diff = -1;
        highQualityHost = null;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void filter() {
        // Reached after the last host, or at once for an empty list. In the empty case
        // highQualityHost is null, so onFailure follows.
        if (mIndex == mHosts.length()) {
            if (mCallback != null) {
                if (TextUtils.isEmpty(highQualityHost)) {
                    mCallback.onFailure();
                } else {
                    mCallback.onResult(highQualityHost);
                }
            }
        } else {
            // mIndex is advanced before the request, so the next filter() call moves on whatever
            // this host's outcome is.
            String url = mHosts.optString(mIndex++);
            currentConectionHost = url;
            filter(url + mTestPath);
        }
    }

    private void filter(String url) {
        Request.Builder builder = new Request.Builder();
        Request request = builder.get().url(url).build();
        Call call = mOkHttpClient.newCall(request);
        start = System.currentTimeMillis();
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                onFail();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Closing first only releases the body. isSuccessful reads the status code, so it
                // still works after close.
                response.close();
                if (response.isSuccessful()) {
                    end = System.currentTimeMillis();
                    onSuccess();
                } else {
                    onFail();
                }
            }
        });
    }

    private void onFail() {
        filter();
    }

    private void onSuccess() {
        // For example, 120 ms followed by 80 ms makes the second host the best. A tie keeps the
        // earlier host, because only a strictly smaller time replaces it.
        if (diff == -1) {
            diff = end - start;
            highQualityHost = currentConectionHost;
        } else {
            long newDiff = end - start;
            if (newDiff < diff) {
                diff = newDiff;
                highQualityHost = currentConectionHost;
            }
        }
        filter();
    }
}
