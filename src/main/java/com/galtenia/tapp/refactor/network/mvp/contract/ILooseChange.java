/*
 * Contract for a screen that loads the account balance and the card-binding status. Both presenter
 * calls take no arguments and return nothing. The model gives each reply as raw JSON, and the view
 * receives AccountBalanceBean.DataBean and BindCarBean.DataBean through its two callbacks.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.AccountBalanceBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface ILooseChange {
    interface IView extends IBaseMvpView {
        /**
         * desc：查询余额
         */
        void queryAccountBalance2View(AccountBalanceBean.DataBean accountBalanceBean);

        /**
         * desc：查询绑卡绑定状态
         */
        void queryBindStatus2View(BindCarBean.DataBean bindCarBean);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * desc：查询余额
         */
        void queryAccountBalance();

        /**
         * desc：查询绑卡绑定状态
         */
        void queryBindStatus();
    }

    /**
     * queryBindStatus has the same signature here as in IBindBankCard and IPayment, so one model
     * class could implement all three.
     */
    interface IModel extends IBaseModel {
        /**
         * desc：查询余额
         */
        Observable<JsonObject> queryAccountBalance();

        /**
         * desc：查询绑卡绑定状态
         */
        Observable<JsonObject> queryBindStatus();
    }
}
