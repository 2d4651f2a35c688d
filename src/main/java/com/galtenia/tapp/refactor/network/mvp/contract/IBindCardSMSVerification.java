package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

/**
 * Two-step card binding: step one starts binding for the phone and card number and returns an
 * identify, step two submits the typed SMS code under that identify.
 */
public interface IBindCardSMSVerification {
    interface IView extends IBaseMvpView {
        /**
         * desc：验证码
         */
        String getEtInputCode();

        /**
         * desc：绑定银行卡绑定业务第一步
         */
        void bindBankCardFirst2View(String identify, String hintMsg, int type);

        /**
         * desc：绑定银行卡绑定业务第二步-短信验证
         */
        void bindBankCardSecondSMSVerification2View();
    }

    interface IPresenter extends IBasePresenter {
        /**
         * desc：绑定银行卡绑定业务第一步
         */
        void bindBankCardFirst(String mobile, String accountNo);

        /**
         * desc：绑定银行卡绑定业务第二步-短信验证
         */
        void bindBankCardSecondSMSVerification(String identify, String etInputCode);
    }

    /**
     * Both model calls return raw JSON; the presenter turns step one's reply into identify, hint
     * message and type for the view.
     */
    interface IModel extends IBaseModel {
        /**
         * desc：绑定银行卡绑定业务第一步
         */
        Observable<JsonObject> bindBankCardFirst(String mobile, String accountNo);

        /**
         * desc：绑定银行卡绑定业务第二步-短信验证
         */
        Observable<JsonObject> bindBankCardSecondSMSVerification(String identify, String etInputCode);
    }
}
