/*
 * Contract for the SMS steps of two payment-password tasks: a forgotten password and a first-time
 * password. Each task has a first call that sends a code and a second that checks the typed code.
 * The presenter's calls take no arguments; the view exposes the typed code, the phone and the task
 * type. Both tasks share the model's two requests.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.VerifySmsCodeBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;
import com.galtenia.tapp.refactor.ui.password.SMSVerificationActivity;

import rx.Observable;

public interface ISMSVerification {
    /**
     * Second-step callbacks receive a VerifySmsCodeBean.DataBean; first-step callbacks receive
     * nothing.
     */
    interface IView extends IBaseMvpView {
        /**
         * desc：输入框的输入验证码
         */
        String getEtInputCode();

        /**
         * desc：手机号码
         */
        String getPhone();

        /**
         * desc：任务类型
         */
        SMSVerificationActivity.TASK_TYPE getTaskType();

        /**
         * desc：第一次：发送验证码：忘记支付密码
         */
        void forgetPasswordFirst2View();

        /**
         * desc：第二次：验证码校验：忘记支付密码
         */
        void forgetPasswordSecond2View(VerifySmsCodeBean.DataBean verifySmsCodeBean);

        /**
         * desc：第一次：发送验证码：首次设置支付密码
         */
        void setPaymentPasswordFirst2View();

        /**
         * desc：第二次：验证码校验：首次设置支付密码
         */
        void setPaymentPasswordSecond2View(VerifySmsCodeBean.DataBean verifySmsCodeBean);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * desc：第一次：发送验证码：忘记支付密码
         */
        void forgetPasswordFirst();

        /**
         * desc：第二次：验证码校验：忘记支付密码
         */
        void forgetPasswordSecond();

        /**
         * desc：第一次：发送验证码：首次设置支付密码
         */
        void setPaymentPasswordFirst();

        /**
         * desc：第二次：验证码校验：首次设置支付密码
         */
        void setPaymentPasswordSecond();
    }

    /**
     * sendVerifyCode takes no phone number and verifySmsCode takes only the code, so the task type
     * never reaches the model through these parameters.
     */
    interface IModel extends IBaseModel {
        /**
         * desc：发送验证码
         */
        Observable<JsonObject> sendVerifyCode();

        /**
         * desc：校验短信验证码
         */
        Observable<JsonObject> verifySmsCode(String smsCode);

    }
}
