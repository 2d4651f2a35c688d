/*
 * Serves as a Retrofit converter factory that writes every request body as JSON with Gson and
 * reads every response as a JSON tree before binding it to the target type. For methods marked
 * @Encrypt, a string data field is decrypted with RequestDataBuilder's key and replaced by the
 * parsed plaintext before binding; other responses are bound unchanged.
 */
package com.galtenia.tapp.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.tj.net.CryptoUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 请求体写成 JSON；应答按 JSON 解析，标了 @Encrypt 的接口其 data 字段为密文时先解密（Base64 + 3DES，密钥同请求）。
 */
public class EncryptConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson = new Gson();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        boolean encrypted = false;
        // Any @Encrypt among the method's annotations turns on decryption for this response.
        for (Annotation annotation : annotations) {
            if (annotation instanceof Encrypt) {
                encrypted = true;
            }
        }
        final boolean decrypt = encrypted;
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                try {
                    JsonElement json = new JsonParser().parse(value.charStream());
                    if (decrypt && json.isJsonObject()) {
                        JsonObject object = json.getAsJsonObject();
                        JsonElement data = object.get("data");
                        // A data field that is already an object, array, number or null is left as
                        // is, so such a method may also receive plain JSON.
                        if (data != null && data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
                            String plain = CryptoUtils.decodeAndDecryptByBase64AndDes3(
                                    RequestDataBuilder.produceSecretKey(), data.getAsString());
                            // A null plaintext keeps the original string in data. Plaintext that
                            // is not valid JSON makes parse throw, and the call fails.
                            if (plain != null) {
                                object.add("data", new JsonParser().parse(plain));
                            }
                        }
                    }
                    return adapter.fromJsonTree(json);
                } finally {
                    // The body is closed even when parsing or decryption throws.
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
                // Every request body, of any type, is serialized by this factory's Gson, and no
                // encryption is applied here.
                return RequestBody.create(MEDIA_TYPE, gson.toJson(value));
            }
        };
    }
}
