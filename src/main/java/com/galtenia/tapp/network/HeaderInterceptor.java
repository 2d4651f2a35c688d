/*
 * Rewrites OkHttp requests that carry an Encrypt header equal to "true". It merges base parameters
 * from RequestDataBuilder with any form fields and sets the headers RequestDataBuilder derives
 * from that merged map. For POST requests it also replaces the body with a single form field named
 * data.
 */
package com.galtenia.tapp.network;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 给标了 Encrypt:true 头的请求加上公共头（timestamp、random、sessionid、sign），
 * 并把表单参数连同公共参数加密成一个 data 字段。
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // TextUtils.equals treats a missing header (null) as unequal, so requests without the
        // marker go on unchanged.
        if (!TextUtils.equals(request.header("Encrypt"), "true")) {
            return chain.proceed(request);
        }
        Map<String, Object> params = RequestDataBuilder.newBaseParams();
        RequestBody body = request.body();
        if (body instanceof FormBody) {
            FormBody form = (FormBody) body;
            for (int i = 0; i < form.size(); i++) {
                // Form fields are added after the base parameters, so a field with the same name
                // as a base parameter replaces its value.
                params.put(form.name(i), form.value(i));
            }
        }
        // The marker header is removed so it never reaches the server; for non-POST methods only
        // the headers change and the original body is kept.
        Request.Builder builder = request.newBuilder().removeHeader("Encrypt");
        for (Map.Entry<String, String> header : RequestDataBuilder.newHeaders(params).entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if ("POST".equals(request.method())) {
            String data = RequestDataBuilder.encodeData(params);
            // A null result from encodeData is sent as an empty data value instead of failing the
            // form build.
            builder.post(new FormBody.Builder().add("data", data == null ? "" : data).build());
        }
        return chain.proceed(builder.build());
    }
}
