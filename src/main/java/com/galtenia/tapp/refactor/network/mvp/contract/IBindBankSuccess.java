/*
 * Contract for a single action after a bank card is bound. The presenter triggers
 * sendInfoToInviter, the model returns the reply as raw JSON, and the view declares no callbacks
 * beyond the base ones.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IBindBankSuccess {
    interface IView extends IBaseMvpView {

    }

    interface IPresenter extends IBasePresenter {
        /**
         * desc：绑定银行卡成功后推荐人操作
         */
        void sendInfoToInviter();
    }

    interface IModel extends IBaseModel {
        /**
         * desc：绑定银行卡成功后推荐人操作
         */
        Observable<JsonObject> sendInfoToInviter();
    }
}
