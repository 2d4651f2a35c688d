/*
 * Defines the roles for the money-transfer screen. The model exposes four queries that each return
 * JSON as an Observable, the presenter mirrors them one to one, and the view receives one parsed
 * DataBean per query. The view also exposes the amount, payee account, payee name and remark as
 * strings, and none of these is a parameter of any model call here. Only the password and the tjid
 * are passed in directly.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.AccountBalanceBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.entity.gson.user_service.AccountNameBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

/**
 * 转账
 */
public interface ITransferAccounts {

    interface IView extends IBaseMvpView {

        /**
         * 账户余额数据回调
         */
        void accountBalance2view(AccountBalanceBean.DataBean dataBean);

        /**
         * 验证旧密码是否正确数据回调
         */
        void verifyOldPassword2View(ValidateOldPassBean.DataBean dataBean);

        /**
         * 转账金额
         */
        String getMoney();

        /**
         * 收款人账户
         */
        String getEtPayeeNumber();

        /**
         * 收款人姓名
         */
        String getTvPayeeName();

        /**
         * 查询银行卡信息回调
         */
        void bankInfo2View(BindCarBean.DataBean dataBean);

        /**
         * 查询收款人账号，姓名回调
         */
        void accountName2View(AccountNameBean.DataBean dataBean);

        /**
         * 转账留言
         */
        String getRemark();
    }

    interface IModel extends IBaseModel {

        /**
         * 查询账户余额
         */
        Observable<JsonObject> queryAccountBalance();

        /**
         * 验证旧密码
         */
        Observable<JsonObject> verifyOldPassword(String password);

        /**
         * 查询银行卡信息
         */
        Observable<JsonObject> queryBindStatus();

        /**
         * 查询收款人账号，姓名信息
         */
        Observable<JsonObject> queryAccountName(String tjid);
    }

    interface IPresenter extends IBasePresenter {
        void queryAccountBalance();

        /**
         * The outcome of the password check reaches the view through verifyOldPassword2View as a
         * ValidateOldPassBean.DataBean.
         */
        void verifyOldPassword(String password);

        void queryBindStatus();

        /**
         * The tjid is the only input of the payee lookup, and the view receives the parsed result
         * in accountName2View.
         */
        void queryAccountName(String tjid);
    }
}
