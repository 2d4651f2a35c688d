/*
 * Probes a list of hosts one at a time, issuing an asynchronous GET for each host followed by "/"
 * and the test path, and reports through Callback once every entry has been tried. Each finished
 * request, success or not, calls filter() again to take the next index, so requests never overlap.
 * A successful response overwrites highQualityHost, which therefore ends as the last host in list
 * order that answered with a 2xx status; if none did, onFailure is called. setHosts must precede
 * filter(). Callbacks run on OkHttp's background thread.
 */
package com.galtenia.tapp.host;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;

//依次请求各域名的测试路径，筛选出可用的域名
class FilterHostService {
    private final String mTestPath;
    private final OkHttpClient mOkHttpClient;
    private Callback mCallback;
    private long start;
    private long end;
    private String currentConectionHost;
    private String highQualityHost;
    private JSONArray mHosts;
    private long diff = -1;
    private int mIndex = 0;

    public String getHighQualityHost() {
        return highQualityHost;
    }

    FilterHostService(String testPath) {
        this.mTestPath = testPath;
        mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)).build();
    }

    /**
     * A null list becomes an empty array, so the first filter() call then reports onFailure at
     * once, as mIndex 0 equals length 0.
     */
    public void setHosts(JSONArray hosts) {
        this.mHosts = hosts;
        if (mHosts == null) {
            mHosts = new JSONArray();
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void filter() {
        if (mIndex == mHosts.length()) {
            if (mCallback != null) {
                if (TextUtils.isEmpty(highQualityHost)) {
                    mCallback.onFailure();
                } else {
                    mCallback.onResult(highQualityHost);
                }
            }
        } else {
            // For host "h1" and test path "check" the probe URL is "h1/check".
            String url = mHosts.optString(mIndex++);
            currentConectionHost = url;
            filter(url + "/" + mTestPath);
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
                // Only the status code is checked and the body is never read, so the response can
                // be closed first.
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
        highQualityHost = currentConectionHost;
        filter();
    }

    public interface Callback {
        void onResult(String host);

        void onFailure();
    }
}
