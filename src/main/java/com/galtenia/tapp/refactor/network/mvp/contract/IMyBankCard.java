package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCardBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface IMyBankCard {
    interface IView extends IBaseMvpView {
        /**
         * desc：绑定卡数据
         */
        void queryBindDataList2View(List<BindCardBean> bindCardBeans);

        /**
         * desc：绑定银行卡检测
         */
        void bindBankCardFirst2View(String msg, String uniqueId, int type);
    }

    /**
     * Unlike the other binding contracts, these calls take the token explicitly as their first
     * argument.
     */
    interface IPresenter extends IBasePresenter {
        /**
         * desc：绑定卡数据
         */
        void queryBindDataList(String token);

        /**
         * desc：绑定银行卡检测
         */
        void bindBankCardFirst(String token, String bankBranch, String bankCardNumber);
    }

    /**
     * bindBankCardFirst here takes branch before card number; both are Strings, so a swap compiles
     * unnoticed.
     */
    interface IModel extends IBaseModel {
        /**
         * desc：绑定卡数据
         */
        Observable<JsonObject> queryBindDataList(String token);

        /**
         * desc：绑定银行卡检测
         */
        Observable<JsonObject> bindBankCardFirst(String token, String bankBranch, String bankCardNumber);
    }
}
