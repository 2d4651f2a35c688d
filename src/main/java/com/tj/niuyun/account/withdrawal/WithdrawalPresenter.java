/*
 * Builds and sends the two requests of the withdrawal screen, one for an SMS verification code and
 * one for the withdrawal itself, and forwards each outcome to the view held as mView. Each request
 * puts its fields into a base parameter map from RequestDataBuilder. It then derives both the
 * encoded body and the headers from that map and enqueues the call on the shared API service.
 * Success and failure both end in exactly one view callback.
 */
package com.tj.niuyun.account.withdrawal;

import com.tj.app.BasePresenter;
import com.tj.net.ApiManager;
import com.tj.net.AppCallback;
import com.tj.net.CryptoUtils;
import com.tj.net.RequestDataBuilder;
import com.tj.niuyun.entity.ResponseData;

import java.util.Map;

import retrofit2.Call;

public class WithdrawalPresenter extends BasePresenter<WithdrawalView> {
    public WithdrawalPresenter(WithdrawalView view) {
        super(view);
    }

    /**
     * 发送短信验证码
     */
    public void sendSms() {
        Map<String, Object> params = RequestDataBuilder.newBaseParams();
        // Sent as an Integer value, not a string, alongside the base parameters.
        params.put("type", 2);
        String textData = RequestDataBuilder.encodeData(params);
        Map<String, String> headers = RequestDataBuilder.newHeaders(params);
        Call<ResponseData<String>> call = ApiManager.getApiService().sendSms(headers, textData);
        call.enqueue(new AppCallback<String>() {
            @Override
            public void onResponse(String message, String data) {
                CryptoUtils.decodeAndDecryptByBase64AndDes3(RequestDataBuilder.produceSecretKey(), data);
                // Reports a fixed result of 1 together with the server's message.
                mView.onSendSmsSuccess(1, message);
            }

            @Override
            public void onError(int code, String msg) {
                mView.onServiceError(code, msg);
            }
        });
    }

    /**
     * 提现
     *
     * @param money       金额
     * @param smsCode     验证码
     * @param payPassword 支付密码
     */
    public void withdrawal(String money, String smsCode, String payPassword) {
        Map<String, Object> params = RequestDataBuilder.newBaseParams();
        params.put("money", money);
        params.put("verifycode", smsCode);
        params.put("paypwd", payPassword);
        String textData = RequestDataBuilder.encodeData(params);
        Map<String, String> headers = RequestDataBuilder.newHeaders(params);
        // Goes through chargeOut with money, verifycode and paypwd, each as the string the screen
        // passed in.
        Call<ResponseData<String>> call = ApiManager.getApiService().chargeOut(headers, textData);
        call.enqueue(new AppCallback<String>() {
            @Override
            public void onResponse(String message, String data) {
                // Only the server message is handed on to the view.
                mView.onWithdrawalSuccess(message);
            }

            @Override
            public void onError(int code, String msg) {
                mView.onServiceError(code, msg);
            }
        });
    }
}
