/*
 * Sends the recharge screen's two requests, an SMS code request and the recharge itself, and
 * reports each outcome to the attached ChargeinView. Each request builds a base parameter map,
 * adds its fields, encodes the map into the body and derives headers from the same map before
 * enqueuing the call. On success the response data is run through
 * CryptoUtils.decodeAndDecryptByBase64AndDes3 with the key from produceSecretKey before the view
 * is called.
 */
package com.tj.niuyun.account.chargein;

import com.tj.app.BasePresenter;
import com.tj.net.ApiManager;
import com.tj.net.AppCallback;
import com.tj.net.CryptoUtils;
import com.tj.net.RequestDataBuilder;
import com.tj.niuyun.entity.ResponseData;

import java.util.Map;

import retrofit2.Call;

public class ChargeinPresenter extends BasePresenter<ChargeinView> {
    public ChargeinPresenter(ChargeinView view) {
        super(view);
    }

    public void sendSms() {
        Map<String, Object> params = RequestDataBuilder.newBaseParams();
        // Request type 1 marks this code request, whereas the bank card screen sends 3 or 4.
        params.put("type",1);
        String textData = RequestDataBuilder.encodeData(params);
        Map<String, String> headers = RequestDataBuilder.newHeaders(params);
        Call<ResponseData<String>> call = ApiManager.getApiService().sendSms(headers,textData);
        call.enqueue(new AppCallback<String>() {
            @Override
            public void onResponse(String msg, String data) {
                data = CryptoUtils.decodeAndDecryptByBase64AndDes3(RequestDataBuilder.produceSecretKey(), data);
                // The view always receives 1 as the result along with the server message, not the
                // processed data.
                mView.onSendSmsSuccess(1,msg);
            }

            @Override
            public void onError(int code, String msg) {
                mView.onServiceError(code,msg);
            }
        });
    }

    public void chargein(String amount, String smsCode, String payPassword) {
        Map<String, Object> params = RequestDataBuilder.newBaseParams();
        // All three values go in as the strings typed on the form. They are added before encoding
        // so both the body and the headers include them.
        params.put("money",amount);
        params.put("verifycode",smsCode);
        params.put("paypwd",payPassword);
        String textData = RequestDataBuilder.encodeData(params);
        Map<String, String> headers = RequestDataBuilder.newHeaders(params);
        Call<ResponseData<String>> call = ApiManager.getApiService().chargein(headers,textData);
        call.enqueue(new AppCallback<String>() {
            @Override
            public void onResponse(String msg, String data) {
                data = CryptoUtils.decodeAndDecryptByBase64AndDes3(RequestDataBuilder.produceSecretKey(), data);
                // Only the server message reaches the view.
                mView.onChargeinSuccess(msg);
            }

            @Override
            public void onError(int code, String msg) {
                mView.onServiceError(code,msg);
            }
        });
    }
}
