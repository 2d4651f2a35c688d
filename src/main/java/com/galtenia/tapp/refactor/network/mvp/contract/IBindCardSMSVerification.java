package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

/**
 * Two-step card binding: step one starts binding for uniqueId and phone, step two submits the
 * typed SMS code under the same uniqueId.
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
        void bindBankCardFirst2View(String msg, String uniqueId, int type);

        /**
         * desc：绑定银行卡绑定业务第二步-短信验证
         */
        void bindBankCardSecondSMSVerification2View();
    }

    interface IPresenter extends IBasePresenter {
        /**
         * desc：绑定银行卡绑定业务第一步
         */
        void bindBankCardFirst(String uniqueId, String phone);

        /**
         * desc：绑定银行卡绑定业务第二步-短信验证
         */
        void bindBankCardSecondSMSVerification(String uniqueId, String etInputCode);
    }

    /**
     * Both model calls return raw JSON; the presenter turns step one's reply into msg, uniqueId
     * and type for the view.
     */
    interface IModel extends IBaseModel {
        /**
         * desc：绑定银行卡绑定业务第一步
         */
        Observable<JsonObject> bindBankCardFirst(String uniqueId, String phone);

        /**
         * desc：绑定银行卡绑定业务第二步-短信验证
         */
        Observable<JsonObject> bindBankCardSecondSMSVerification(String uniqueId, String etInputCode);
    }
}
