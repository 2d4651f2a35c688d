/*
 * Oil card recharge: the presenter's cardchargein takes a card id, an amount and a password, all
 * as Strings, and findOilBalance, cardchargeininit and statuspass take no arguments. Each
 * presenter call has a model method of the same name that returns raw JSON through an Observable.
 * The view gets an OilBalanceEntity for the balance, the JsonObject itself on a successful
 * recharge, and a code and message on failure.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oilcard;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;

import rx.Observable;

public interface IOilCardRecharge {

    interface IView extends IBaseMvpView {
        void findOilBalanceData(OilBalanceEntity oilBalanceEntity);

        void cardRehargeSuc(JsonObject object);

        /**
         * Failure carries the code and the message as separate Strings, so the view can branch on
         * the code.
         */
        void cardRechargeFial(String code, String msg);

        void getCardBalance(String balance);

        void statuspassSuc(int code);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * 油卡充值
         */
        void cardchargein(String cardId, String amount, String password);

        /**
         * 获取电子油卡账户余额
         */
        void findOilBalance();

        /**
         * 油卡充值-进入充值提示页面
         */
        void cardchargeininit();


        void statuspass();
    }

    interface IModel extends IBaseModel {
        /**
         * 油卡充值
         *
         * @param password
         * @return
         */
        Observable<JsonObject> cardchargein(String cardId, String amount, String password);

        /**
         * 获取电子油卡账户余额
         *
         * @return
         */
        Observable<JsonObject> findOilBalance();

        /**
         * 油卡充值-进入充值提示页面
         *
         * @return
         */
        Observable<JsonObject> cardchargeininit();


        Observable<JsonObject> statuspass();
    }
}
