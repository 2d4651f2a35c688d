/*
 * Declares the roles for the withdrawal screen. The model offers a balance query and an
 * old-password check, both yielding JSON, and the presenter mirrors them one to one. The view
 * receives the parsed AccountBalanceBean and ValidateOldPassBean data. The view exposes the
 * withdrawal amount, but it is not a parameter of either model call.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.AccountBalanceBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

/**
 * 提现
 */
public interface IWithdrawDeposit {
    interface IView extends IBaseMvpView{


        /**
         * 账户余额数据回调
         */
        void accountBalance2view(AccountBalanceBean.DataBean dataBean);

        /**
         * 验证旧密码是否正确数据回调
         */
        void verifyOldPassword2View(ValidateOldPassBean.DataBean dataBean);

        /**
         * 提现金额
         */
        String getMoney();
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
    }

    interface IPresenter extends IBasePresenter {
        void queryAccountBalance();

        void verifyOldPassword(String password);
    }
}
