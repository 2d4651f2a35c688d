/*
 * Contract for topping up an account. initRecharge fetches data the view gets as an
 * InitRechargeBean, and two presenter calls each take an amount and lead to the model's single
 * registerRecharge. The view receives RegisterRechargeBean.DataBean through one of two payment
 * starts: startFastPayment, which also gets the amount, or startApplePay, which does not.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.InitRechargeBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.RegisterRechargeBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IRecharge {
    /**
     * getRechargeAmount exposes the typed amount, while the presenter's recharge calls also take
     * an amount as a parameter.
     */
    interface IView extends IBaseMvpView {
        /**
         * desc：初始化充值
         */
        void initRecharge2View(InitRechargeBean initRechargeBean);

        /**
         * desc：充值金额输入框
         */
        String getRechargeAmount();

        /**
         * desc：获取第三方签名payInfo
         */
        void startFastPayment(String rechargeAmount, RegisterRechargeBean.DataBean dataBean);

        /**
         * desc：获取第三方签名transaction_id
         */
        void startApplePay(RegisterRechargeBean.DataBean dataBean);
    }

    /**
     * The model offers only registerRecharge for both payment paths, which are told apart by
     * type.
     */
    interface IPresenter extends IBasePresenter {
        /**
         * desc：初始化充值
         */
        void initRecharge();

        /**
         * desc：获取第三方签名payInfo
         */
        void fastPaymentRecharge(String amount);

        /**
         * desc：获取第三方签名transaction_id
         */
        void applyPayRecharge(String amount);
    }

    /**
     * The amount stays a String from view to model, so any format check has to happen before this
     * call.
     */
    interface IModel extends IBaseModel {
        /**
         * desc：初始化充值
         */
        Observable<JsonObject> initRecharge();

        /**
         * desc：注册充值信息并获取签名
         */
        Observable<JsonObject> registerRecharge(String type, String amount);
    }
}
