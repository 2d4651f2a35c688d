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
        void bindBankCardFirst2View(String identify, String hintMsg, int type);
    }

    /**
     * queryBindDataList's argument is sent as the querybind "type" field.
     */
    interface IPresenter extends IBasePresenter {
        /**
         * desc：绑定卡数据
         */
        void queryBindDataList(String type);

        /**
         * desc：绑定银行卡检测
         */
        void bindBankCardFirst(String mobile, String accountNo, String bankName);
    }

    /**
     * bindBankCardFirst here takes the phone before the card number; both are Strings, so a swap
     * compiles unnoticed.
     */
    interface IModel extends IBaseModel {
        /**
         * desc：绑定卡数据
         */
        Observable<JsonObject> queryBindDataList(String type);

        /**
         * desc：绑定银行卡检测
         */
        Observable<JsonObject> bindBankCardFirst(String mobile, String accountNo, String bankName);
    }
}
