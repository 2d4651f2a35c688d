/*
 * Probes a list of hosts one at a time with a GET to host plus test path, times each successful
 * reply, and reports the fastest host to a callback. setHosts resets the round, and filter() takes
 * the next host and enqueues its request. The response handler calls onSuccess or onFail, and both
 * call filter() again, so requests run strictly in sequence until the index reaches the list
 * length. The fields start, end and currentConectionHost describe the one request in flight.
 */
package com.tj.niuyun.host;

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

    /**
     * start and end bracket the current request; they can be shared only because requests never
     * overlap.
     */
    private long start;
    private long end;
    /**
     * -1 means no host has answered yet; otherwise this is the shortest elapsed time in
     * milliseconds seen so far.
     */
    private long diff = -1;
    private int mIndex = 0;
    private final String mTestPath;
    private final OkHttpClient mOkHttpClient;
    private JSONArray mHosts;
    private Callback mCallback;
    private String highQualityHost;
    private String currentConectionHost;

    FilterHostService(String testPath) {
        mTestPath = testPath;
        // Logs full request and response bodies for every probe.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
    }

    public void setHosts(JSONArray hosts) {
        mHosts = hosts;
        if (mHosts == null) {
            mHosts = new JSONArray();
        }
        // a new host list starts a fresh round of measurements
        mIndex = 0;
        diff = -1;
        highQualityHost = null;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void filter() {
        // An empty list reaches this branch at once and reports onFailure, because highQualityHost
        // was cleared in setHosts.
        if (mIndex == mHosts.length()) {
            if (mCallback != null) {
                if (TextUtils.isEmpty(highQualityHost)) {
                    mCallback.onFailure();
                } else {
                    mCallback.onResult(highQualityHost);
                }
            }
        } else {
            // The post-increment happens before the async request, so the filter() call in the
            // response handler moves on to the next host.
            String url = mHosts.optString(mIndex++);
            currentConectionHost = url;
            filter(url + mTestPath);
        }
    }

    private void filter(String url) {
        Request.Builder builder = new Request.Builder();
        Request request = builder.get()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // Timing starts just before enqueue, so the measured time includes queueing, connecting
        // and receiving the response.
        start = System.currentTimeMillis();
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                FilterHostService.this.onFail();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Only the status code is used, so the body is closed unread.
                response.close();
                // A non-2xx status counts the same as a network error: the host is skipped.
                if (response.isSuccessful()) {
                    end = System.currentTimeMillis();
                    FilterHostService.this.onSuccess();
                } else {
                    FilterHostService.this.onFail();
                }
            }
        });
    }

    private void onFail() {
        filter();
    }

    private void onSuccess() {
        // Example: host A answers in 120 ms and host B in 80 ms, so diff becomes 120 and then 80,
        // and B is reported. The test is strictly less, so on a tie the earlier host stays.
        if (diff == -1) {
            diff = end - start;
            highQualityHost = currentConectionHost;
        } else {
            long temp = end - start;
            if (temp < diff) {
                diff = temp;
                highQualityHost = currentConectionHost;
            }
        }
        // Continues the chain; this is the only way the round advances after a success.
        filter();
    }

    /**
     * Called from OkHttp's background thread, once per round.
     */
    public interface Callback {

        void onResult(String bestHost);

        void onFailure();
    }
}
