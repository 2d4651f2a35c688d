/*
 * Declares Retrofit calls for the wallet: balance and account info, trade and receipt records,
 * recharge, withdrawal, transfer, bank-card binding in steps, password checks, SMS codes and quick
 * payment. Each method is a POST that returns the JSON reply as a JsonObject Observable and
 * carries @Encrypt with the "Encrypt: true" header. Most take a FormBody built by the caller, so
 * the form field names are set at the call sites rather than here.
 */
package com.galtenia.tapp.refactor.network.retrofit;

import com.google.gson.JsonObject;
import com.galtenia.tapp.network.Encrypt;

import okhttp3.FormBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface Pay2Service {

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("trade/self/balance")
    Observable<JsonObject> queryAccountBalance();


    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/query/info")
    Observable<JsonObject> queryInfo();

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("trade/self/tradelist")
    Observable<JsonObject> queryTradingRecord(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("trade/self/tradeqrcodelist")
    Observable<JsonObject> queryReceivingRecord(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("trade/self/chargeininit")
    Observable<JsonObject> initRecharge();

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("qrcode/receive/transfer")
    Observable<JsonObject> qrcodeTransferAccounts(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("trade/self/chargeinrecord")
    Observable<JsonObject> registerRecharge(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("trade/self/chargeout")
    Observable<JsonObject> withdrawDepositSecond(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("trade/self/transfer")
    Observable<JsonObject> transferAccountsSecond(@Body FormBody formBody);


    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/verifysmscode")
    Observable<JsonObject> verifySmsCode(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("trade/self/tradestep1")
    Observable<JsonObject> sendAccountVerificationCode(@Body FormBody formBody);

    /**
     * The two bindstep2 calls differ only in their last path segment, transfer or sms, and both
     * take a form built by the caller.
     */
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/bindstep2/transfer")
    Observable<JsonObject> bindBankCardSecondSmallAuthentication(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/bindstep2/sms")
    Observable<JsonObject> bindBankCardSecondSMSVerification(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/unbind")
    Observable<JsonObject> unBindBank(@Body FormBody formBody);


    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("trade/self/servicefee")
    Observable<JsonObject> feeCalculation(@Body FormBody formBody);


    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("trade/self/chargeout/company")
    Observable<JsonObject> companyWithdrawDeposit(@Body FormBody formBody);


    /**
     * bindFirst and bindBankCardFirst post to the same bindstep1/automatic path. This one builds
     * the form from accountno, mobile and bankname, while the other sends whatever FormBody the
     * caller supplies.
     */
    @FormUrlEncoded
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/bindstep1/automatic")
    Observable<JsonObject> bindFirst(@Field("accountno") String accountno,//卡号
                                                                   @Field("mobile") String mobile,//手机号
                                                                   @Field("bankname") String bankname//银行名
    );

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/bindstep1/automatic")
    Observable<JsonObject> bindBankCardFirst(@Body FormBody formBody);

    /**
     * Field names are sent exactly as written, so the camel-case key cardNo stays distinct from
     * the lower-case keys used elsewhere here.
     */
    @FormUrlEncoded
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/bankinfo")
    Observable<JsonObject> bindinfo(@Field("cardNo")String cardNo);

    @FormUrlEncoded
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/allbankinfo")
    Observable<JsonObject> getAllBankInfo(@Field("bankname") String bankname);

    /**
     * queryBindDataList and queryBindStatus hit the same querybind path with a form built by the
     * caller, and they differ only in method name.
     */
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/querybind")
    Observable<JsonObject> queryBindDataList(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/modifynewpass")
    Observable<JsonObject> settingNewPassword(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/verifyoldpass")
    Observable<JsonObject> verifyOldPassword(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/verifyPayPass")
    Observable<JsonObject> checkPasswordStrength(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/querybind")
    Observable<JsonObject> queryBindStatus(@Body FormBody formBody);

    /**
     * Sends a POST with no parameters; nothing from the caller goes into the request.
     */
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/sendverifycode")
    Observable<JsonObject> sendVerifyCode();

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("account/self/querybanknode")
    Observable<JsonObject> queryBankNode(@Body FormBody formBody);

    /**
     * The fastpay paths sit outside account/self and trade/self but still resolve under the same
     * pay2-service-v2/ base.
     */
    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("fastpay/pay")
    Observable<JsonObject> fastPayment(@Body FormBody formBody);

    @Encrypt
    @Headers({"Encrypt:true"})
    @POST("fastpay/send/verifycode")
    Observable<JsonObject> sendFastPaymentVerificationCode(@Body FormBody formBody);
}
