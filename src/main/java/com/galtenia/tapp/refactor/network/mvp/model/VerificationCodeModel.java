/*
 * Handles the calls that involve a verification code: asking for a code to be sent, and confirming
 * a fast payment, a withdrawal or a transfer with a code. Each method fills a form and posts it
 * through the pay service, then returns the JSON reply.
 */
package com.galtenia.tapp.refactor.network.mvp.model;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IVerificationCode;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.util.DataUtil;

import okhttp3.FormBody;

import rx.Observable;

public class VerificationCodeModel extends BaseModel implements IVerificationCode.IModel {

    @Override
    public Observable<JsonObject> fastPayment(String orderId, String verificationCode) {
        // Only the order id and the code are sent. No tjid is added here, unlike the send call
        // below.
        return RetrofitAPI.getPay2Service().fastPayment(new FormBody.Builder()
                .add("orderid", orderId)
                .add("verifycode", verificationCode)
                .build());
    }

    @Override
    public Observable<JsonObject> sendFastPaymentVerificationCode(String amt, String orderId, String bindid) {
        // The memo is a fixed string, and the tjid is always the current user's from
        // DataUtil.getTjId(). The amt, orderid and bindid values come from the caller.
        return RetrofitAPI.getPay2Service().sendFastPaymentVerificationCode(new FormBody.Builder()
                .add("tjid", DataUtil.getTjId())
                .add("amt", amt)
                .add("orderid", orderId)
                .add("bindid", bindid)
                .add("memo", "快捷支付")
                .build());
    }

    @Override
    public Observable<JsonObject> sendAccountVerificationCode(String type, String amt, String tjid, String bankCardNo) {

        // A separate builder is used instead of a chain so that the tjid field can be added
        // conditionally.
        FormBody.Builder formBody = new FormBody.Builder();
        formBody.add("type", type);
        formBody.add("amt", amt);
        formBody.add("bankCardNo", bankCardNo);
        // tjid is only sent when given
        if (!TextUtils.isEmpty(tjid)) {
            // TextUtils.isEmpty is true for both null and "", so either value leaves tjid out of
            // the form.
            formBody.add("tjid", tjid);
        }
        return RetrofitAPI.getPay2Service().sendAccountVerificationCode(formBody.build());
    }

    @Override
    public Observable<JsonObject> withdrawDepositSecond(String id, String amt, String verifyNo, String verifyCode) {
        return RetrofitAPI.getPay2Service().withdrawDepositSecond(new FormBody.Builder()
                .add("identify", id)
                .add("amt", amt)
                .add("verifyno", verifyNo)
                .add("verifycode", verifyCode)
                .build());
    }

    @Override
    public Observable<JsonObject> transferAccountsSecond(String id, String verifyNo, String verifyCode, String toTjid, String amt, String memo) {
        // fromtjid is filled from DataUtil.getTjId() while totjid comes from the caller, so a
        // transfer always starts from the current user.
        return RetrofitAPI.getPay2Service().transferAccountsSecond(new FormBody.Builder()
                .add("identify", id)
                .add("verifyno", verifyNo)
                .add("verifycode", verifyCode)
                .add("fromtjid", DataUtil.getTjId())
                .add("totjid", toTjid)
                .add("amt", amt)
                .add("memo", memo)
                .build());
    }
}
