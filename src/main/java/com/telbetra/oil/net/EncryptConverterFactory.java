/*
 * Retrofit converter factory that turns any request body into a Gson JSON body and parses any
 * response body with Gson into the declared type. It returns a converter for every type, and
 * Retrofit uses the first factory that answers, so converter factories added after this one are
 * never consulted for bodies.
 */
package com.telbetra.oil.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 请求体写成 JSON (HeaderInterceptor 再按 Encrypt 头加密签名), 应答按 JSON 解析
 */
public class EncryptConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson = new Gson();

    @Override
    public Converter<okhttp3.ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The TypeAdapter is looked up once per declared type, when Retrofit builds the converter,
        // not once per response.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<okhttp3.ResponseBody, Object>() {
            @Override
            public Object convert(okhttp3.ResponseBody value) throws IOException {
                try {
                    return adapter.fromJson(value.charStream());
                } finally {
                    // Closing in finally releases the body even when parsing throws.
                    value.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // toJson uses the runtime class of value, and the body is sent as UTF-8 JSON.
                return RequestBody.create(MEDIA_TYPE, gson.toJson(value));
            }
        };
    }
}
