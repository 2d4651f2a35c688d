/*
 * Defines the roles for a verification code step shared by three flows: account transfer,
 * withdrawal and fast payment. The view reports the active flow through getTaskType and holds one
 * request bean per flow, along with the phone number and the typed code. Each flow first calls a
 * send method and then a confirming method. For transfer and withdrawal, the confirming presenter
 * call takes a verifyNo.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.FastPayVerifyCodeBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.TransferAccountsResultBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.VerifyNoSendBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.WithdrawDepositResultBean;
import com.galtenia.tapp.refactor.network.entity.other.FastPaymentBean;
import com.galtenia.tapp.refactor.network.entity.other.TransferAccountsBean;
import com.galtenia.tapp.refactor.network.entity.other.WithdrawDepositBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;
import com.galtenia.tapp.refactor.ui.account_funds.VerificationCodeActivity;

import rx.Observable;

/**
 * 验证码
 */
public interface IVerificationCode {
    interface IView extends IBaseMvpView {
        /**
         * The transfer and withdrawal send callbacks also carry the amount. The
         * fast-payment one does not.
         */
        void sendTransferAccountsCode2View(VerifyNoSendBean.DataBean dataBean, String amt);

        /**
         * Receives the whole TransferAccountsResultBean rather than its DataBean, unlike the send
         * callbacks.
         */
        void transferAccountsSecond2View(TransferAccountsResultBean bean);

        String getPhone();

        String getEtInputCode();

        TransferAccountsBean getTransferAccountsBean();

        VerificationCodeActivity.TASK_TYPE getTaskType();

        void sendWithdrawDepositCode2View(VerifyNoSendBean.DataBean dataBean, String amt);

        WithdrawDepositBean getWithdrawDepositBean();

        //提现二次验证结果回调
        void withdrawDepositSecond2View(WithdrawDepositResultBean bean);

        void sendFastPaymentVerificationCode2View(FastPayVerifyCodeBean.DataBean dataBean);

        FastPaymentBean getFastPaymentBean();

        void fastPayment2View();
    }

    interface IModel extends IBaseModel {
        /**
         * The presenter has separate send methods for transfer and withdrawal, but the model has
         * this single call, with type as a parameter.
         */
        Observable<JsonObject> sendAccountVerificationCode(String type, String amt, String tjid, String bankCardNo);

        /**
         * Unlike the withdrawal call, transfer confirmation also carries toTjid and memo, besides
         * the id, amount, verifyNo and verifyCode.
         */
        Observable<JsonObject> transferAccountsSecond(String id, String verifyNo, String verifyCode, String toTjid, String amt, String memo);

        /**
         * Takes the same id, amount, verifyNo and verifyCode as the transfer call, but has no
         * payee or memo, and the amount comes before the verification pair.
         */
        Observable<JsonObject> withdrawDepositSecond(String id, String amt, String verifyNo, String verifyCode);
        /**
         * 发送快捷支付验证码
         */
        Observable<JsonObject> sendFastPaymentVerificationCode(String amt, String orderId, String bindid);

        //快捷支付
        Observable<JsonObject> fastPayment(String orderId,String verificationCode);
    }

    interface IPresenter extends IBasePresenter {
        void sendTransferAccountsCode();

        /**
         * The verification number is passed in; the entered code is read through getEtInputCode.
         */
        void transferAccountsSecond(String verifyNo);

        void sendWithdrawDepositCode();

        void withdrawDepositSecond(String verifyNo);

        /**
         * The fast-payment flow passes no verifyNo. Its confirming call, fastPayment, takes no
         * arguments, and the matching model call needs only an order id and the code.
         */
        void sendFastPaymentVerificationCode();

        //快捷支付
        void fastPayment();
    }

}
