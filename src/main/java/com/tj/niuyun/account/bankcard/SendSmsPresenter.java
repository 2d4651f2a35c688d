/*
 * Builds and sends the bank card screen's two network requests, the code send and the code check,
 * and forwards each asynchronous outcome to the attached SendSmsView. Both follow one pattern:
 * fill a base parameter map, encode it into the body, derive headers from the same map, then
 * enqueue the call.
 */
package com.tj.niuyun.account.bankcard;

import com.tj.app.BasePresenter;
import com.tj.net.ApiManager;
import com.tj.net.AppCallback;
import com.tj.net.RequestDataBuilder;
import com.tj.niuyun.entity.ResponseData;

import java.util.Map;

import retrofit2.Call;

public class SendSmsPresenter extends BasePresenter<SendSmsView> {
    public SendSmsPresenter(SendSmsView view) {
        super(view);
    }

    public void sendSms(int actionType) {
        Map<String, Object> params = RequestDataBuilder.newBaseParams();
        // Maps the screen's action type to the request type: 1 sends type 3 and any other value
        // sends type 4.
        if (actionType == 1) {
            params.put("type", 3);
        } else {
            params.put("type", 4);
        }
        // The body and headers are both built from params, so every put must come before these two
        // calls.
        String textData = RequestDataBuilder.encodeData(params);
        Map<String, String> headers = RequestDataBuilder.newHeaders(params);
        Call<ResponseData<String>> call = ApiManager.getApiService().sendSms(headers, textData);
        call.enqueue(new AppCallback<String>() {
            @Override
            public void onResponse(String msg, String data) {
                // The result is always 1 here. The response data is ignored and only the server
                // message is passed on.
                mView.onSendSmsSuccess(1, msg);
            }

            @Override
            public void onError(int code, String msg) {
                mView.onServiceError(code, msg);
            }
        });
    }

    public void verify(String verifyCode, int actionType) {
        Map<String, Object> params = RequestDataBuilder.newBaseParams();
        params.put("verifyno",verifyCode);
        // Unlike sendSms, the action type is sent unchanged, so 1 stays 1.
        params.put("type",actionType);
        String textData = RequestDataBuilder.encodeData(params);
        Map<String, String> headers = RequestDataBuilder.newHeaders(params);
        Call<ResponseData<String>> call = ApiManager.getApiService().verify(headers,textData);
        call.enqueue(new AppCallback<String>() {
            @Override
            public void onResponse(String msg, String data) {
                mView.onVerifySuccess(1,msg);
            }

            @Override
            public void onError(int code, String msg) {
                mView.onServiceError(code,msg);
            }
        });
    }
}
