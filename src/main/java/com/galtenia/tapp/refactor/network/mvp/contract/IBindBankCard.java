/*
 * Contract for starting a bank-card binding and for querying the binding status. The view hands
 * over five form fields as Strings, and the presenter's bindBankCardFirst takes them in the same
 * order as the model call: card number, account name, papers number, phone, bank name. Model calls
 * return raw JSON, while the view receives the typed beans BindBankCardFirstBean and
 * BindCarBean.DataBean.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindBankCardFirstBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IBindBankCard {
    interface IView extends IBaseMvpView {
        /**
         * desc：银行卡号输入框
         */
        String getEtBankNumber();

        /**
         * desc：真实姓名
         */
        String getEtAccountName();

        /**
         * desc：证件号码
         */
        String getEtPapersNumber();

        /**
         * desc：手机号
         */
        String getEtPhone();


        /**
         * desc：开户行
         */
        String getTvBankName();

        /**
         * desc：绑定银行卡绑定业务第一步
         */
        void bindBankCardFirst2View(BindBankCardFirstBean data);

        /**
         * desc：查询绑卡绑定状态
         */
        void queryBindStatus2View(BindCarBean.DataBean data);
    }

    /**
     * All five parameters are Strings, so passing them in another order compiles without error.
     */
    interface IPresenter extends IBasePresenter {
        /**
         * desc：绑定银行卡绑定业务第一步
         */
        void bindBankCardFirst(String bankNumber, String accountName, String papersNumber, String phone, String bankName);

        /**
         * desc：查询绑卡绑定状态
         */
        void queryBindStatus();
    }

    /**
     * queryBindStatus takes no arguments, so whatever identifies the user is not passed through
     * this interface.
     */
    interface IModel extends IBaseModel {
        /**
         * desc：绑定银行卡绑定业务第一步
         */
        Observable<JsonObject> bindBankCardFirst(String bankNumber, String accountName, String papersNumber, String phone, String bankName);

        /**
         * desc：查询绑卡绑定状态
         */
        Observable<JsonObject> queryBindStatus();
    }
}
