package com.galtenia.tapp.refactor.network.mvp.contract.payee;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.payee.PayeeBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

/**
 * Contract for the preset payee list and for unbinding a payee.
 */
public interface IPayee {

    interface IView extends IBaseMvpView {
        void getpayeeForView(List<PayeeBean> payeeBeans);

        /**
         * Called after an unbind request. It receives no data.
         */
        void unbindForView();

        void finishRefresh();
    }

    interface IPresenter extends IBasePresenter {
        /**
         * 获取预设收款人信息
         */
        void getpayee();

        /**
         * 解绑预设人请求接口=>
         * “type”:
         * 1=>普通授权操作
         * 2=>取消授权，联动银行取消委托协议
         *
         * @param payeeId
         * @param role
         */
        void unbind(String payeeId, String role);
    }

    /**
     * role is sent as a String. "1" is an ordinary authorization operation, and "2" cancels the
     * authorization together with the bank entrustment agreement.
     */
    interface IModel extends IBaseModel {
        /**
         * 获取预设收款人信息
         *
         * @return
         */
        Observable<JsonObject> getpayee();

        /**
         * 解绑预设人请求接口=>
         * “type”:
         * 1=>普通授权操作
         * 2=>取消授权，联动银行取消委托协议
         *
         * @param payeeId
         * @param role
         * @return
         */
        Observable<JsonObject> unbind(String payeeId, String role);
    }

}
