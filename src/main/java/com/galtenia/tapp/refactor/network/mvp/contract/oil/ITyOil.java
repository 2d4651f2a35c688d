/*
 * MVP contract for the oil order and payment screen. The presenter reads inputs from the view
 * through its getters, calls the model, and pushes results back through the view's callbacks.
 * Every model method returns Observable<JsonObject>, which leaves parsing into entities to the
 * presenter. The view's outcome callbacks include createOrderForView and createOrderFailForView
 * for ordering, and paySuc and errorPwd for payment.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.TYWOrderEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.TYWPayEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.TYWPaySuc;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;

import java.util.List;

import rx.Observable;

/**
 * 团油加油（TyOilActivity）：油票余额、下单、支付、厂家油票与扣款顺序
 */
public interface ITyOil {

    interface IView extends IBaseMvpView {
        TYWOrderEntity tywOrderEntity();

        boolean isUse();

        String stjid();

        String yplx();

        String yq();

        String yplxId();

        String inputAmount();

        String couponId();

        String couponMoney();

        String priceUnit();

        String priceGun();

        TYWPayEntity.OrderDTOBean bean();

        void createOrderForView(TYWOrderEntity tywOrderEntity);

        void createOrderFailForView();

        void getOilticketBalance(OilBalanceEntity oilBalanceEntity);

        void getfactorycouponsbalance(List<FactoryIssueEntity.DataBean> data);

        void getsequencebalance(List<FactoryIssueEntity.DataBean> data);

        void paySuc(TYWPaySuc tywPaySuc);

        /**
         * Carries a message and an int type; this contract does not define the meaning of each
         * type value.
         */
        void errorPwd(String msg, int type);
    }

    interface IPresenter extends IBasePresenter {
        void getOilBalance();

        void createOrder();

        void tywConsumer(String pwd);

        void getfactorycouponsbalance();

        /**
         * Takes the same three arguments as the model's getsequencebalance, so the presenter can
         * pass them straight through.
         */
        void getsequencebalance(String activityid, int direction, String activitytjid);

        void queryBindStatus();
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getOilBalance();

        /**
         * Takes the order's ids and the gun, discount and pay amounts as strings, plus a flag for
         * whether a discount applies; this contract does no arithmetic on them.
         */
        Observable<JsonObject> createOrder(String orderId, String outerOrderId, String orderSn, String amountGun,
                                           String amountDiscount, String amountPay, boolean isDiscount);

        /**
         * Takes the whole order entity rather than its ids, plus the password that the presenter
         * receives in tywConsumer(String).
         */
        Observable<JsonObject> tywConsumer(TYWOrderEntity entity, String payPass);

        Observable<JsonObject> getfactorycouponsbalance();

        Observable<JsonObject> getsequencebalance(String activityid, int direction, String activitytjid);

        Observable<JsonObject> queryBindStatus();
    }
}
