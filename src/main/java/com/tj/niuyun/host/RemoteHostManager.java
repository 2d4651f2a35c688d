/*
 * Sends one GET to the current URL and passes either the body text or a failure to a single
 * callback. The URL is read when getHosts runs, so a caller can reuse one instance for different
 * endpoints by calling changeUrl first.
 */
package com.tj.niuyun.host;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 远程Host 获取类
 */

class RemoteHostManager {
    private final OkHttpClient mOkHttpClient;
    private String mUrl;
    private Callback mCallback;


    RemoteHostManager(String url) {
        mUrl = url;
        // A plain client, without the body logging that the probe client uses.
        mOkHttpClient = new OkHttpClient.Builder()
                .build();
    }

    public void changeUrl(String url){
        mUrl = url;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void getHosts() {
        Request.Builder builder = new Request.Builder();
        Request request = builder.get()
                .url(mUrl)
                .build();
        Call call = mOkHttpClient.newCall(request);
        // OkHttp calls these methods on a background thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (mCallback != null) {
                    mCallback.onFailure();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (mCallback != null) {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body is reported the same way as a network
                    // error.
                    if (response.isSuccessful() && null != body) {
                        // string() reads the whole body into memory before it is handed on.
                        mCallback.onResult(body.string());
                    } else {
                        mCallback.onFailure();
                    }
                }
                // The body is closed on every path, including when no callback is registered.
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    responseBody.close();
                }
            }
        });
    }

    public interface Callback {

        /**
         * hostsJson is the raw response text; parsing it is left to the caller.
         */
        void onResult(String hostsJson);

        void onFailure();
    }
}
