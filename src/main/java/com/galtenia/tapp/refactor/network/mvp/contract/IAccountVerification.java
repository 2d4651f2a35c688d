/*
 * Wires one request through view, presenter and model. The presenter takes yamt and identify, the
 * model sends them and returns the reply as raw JSON, and the view gets a no-argument callback.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IAccountVerification {
    /**
     * The callback carries no data, so nothing from the JSON reply reaches this view through it.
     */
    interface IView extends IBaseMvpView {
        /**
         * desc：绑定银行卡二类账户小额认证
         */
        void bindBankCardSecondSmallAuthentication2View();
    }

    interface IPresenter extends IBasePresenter {
        /**
         * desc：绑定银行卡二类账户小额认证
         */
        void bindBankCardSecondSmallAuthentication(String yamt, String identify);
    }

    interface IModel extends IBaseModel {
        /**
         * desc：绑定银行卡二类账户小额认证
         */
        Observable<JsonObject> bindBankCardSecondSmallAuthentication(String yamt, String identify);
    }
}
