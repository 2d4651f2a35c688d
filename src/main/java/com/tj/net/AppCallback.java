/*
 * Retrofit callback that reduces every outcome to two hooks: onResponse(message, data) for HTTP
 * 200 with business code 1, and onError(code, msg) for everything else. Non-200 replies, empty
 * bodies and transport failures mostly report -999, while business failures pass the server's own
 * code through.
 */
package com.tj.net;

import com.tj.niuyun.entity.ResponseData;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AppCallback<T> implements Callback<ResponseData<T>> {

    public abstract void onResponse(String message, T obj);

    @Override
    public void onResponse(Call<ResponseData<T>> call, Response<ResponseData<T>> response) {
        int httpCode = response.code();
        // For a non-200 reply with an error body, that body text is reported with -999; for
        // example body "x" and status 500 give "x(+500)". If the body cannot be read, the HTTP
        // code itself is used.
        if ( httpCode != 200) {//服务器异常
            ResponseBody errorBody = response.errorBody();
            if (errorBody != null) {
                try {
                    //自定义错误码为-999
                    onError(-999, errorBody.string()+"(+"+httpCode+")");
                } catch (IOException e) {
                    onError(httpCode, "服务异常(" + httpCode + ")");
                }
            } else {
                onError(httpCode, "网络请求失败[" + response.message() + "](" + httpCode + ")");//网络请求失败
            }
        } else {
            ResponseData<T> data = response.body();
            // A 200 reply whose body was not converted into ResponseData still counts as an error.
            if (data == null) {
                ResponseBody errorBody = response.errorBody();
                if (errorBody == null) {
                    onError(-999, "服务异常(null)");
                } else {
                    try {
                        onError(-999, errorBody.string());
                    } catch (IOException e) {
                        onError(-999, "服务异常(null)");
                    }
                }
            } else {
                int code = data.code;
                // Only business code 1 is success; for example code 2 with msg "bad" gives
                // onError(2, "bad(2)").
                if (code != 1) {//请求失败
                    onError(code, data.msg + "(" + code + ")");
                } else {
                    onResponse(data.msg, data.data);
                }
            }

        }
    }

    @Override
    public void onFailure(Call<ResponseData<T>> call, Throwable t) {
        // Transport failures, such as no connection, carry no HTTP code, so they also use -999.
        onError(-999, "网络请求失败[" + t.getMessage() + "]");//网络请求失败
    }

    public abstract void onError(int code, String msg);
}
