/*
 * Declares the roles for unbinding a bank card. The presenter's unBindBank takes no arguments,
 * while the model needs an identify value and the account number. The view exposes the card number
 * and the password, and it learns of success through unBindBank2View, which carries no payload.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

/**
 * 解绑银行卡
 */
public interface IUnbindBankCard {
    interface IView extends IBaseMvpView {
        /**
         * 解绑银行卡成功回调
         */
        void unBindBank2View();

        /**
         * 银行卡号
         */
        String getAccountno();

        /**
         * 密码
         */
        String getPassword();
    }

    interface IModel extends IBaseModel {
        /**
         * 解绑银行卡
         */
        Observable<JsonObject> unBindBank(String identify, String accountno);

        /**
         * 验证旧密码
         */
        Observable<JsonObject> verifyOldPassword(String password);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * 解绑银行卡
         */
        void unBindBank();
    }
}
