/*
 * A refreshable list of behalf payees with three actions: approve or refuse, remove a binding, and
 * unbind with a role. The view extends IRefreshView typed with PayeeListBean and the presenter
 * extends IRefreshPresenter, so loading the list goes through those base interfaces. The model's
 * querybehalfpayeelist has no matching presenter method here, and the other three model calls
 * return raw JSON through an Observable.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.payee;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.payee.PayeeListBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;

import rx.Observable;

public interface IPayeeList {


    interface IView extends IRefreshView<PayeeListBean> {

        void agreerefusebecomebehalfpayeeForView();

        void removebindingForView();

        void unbindForView();


    }

    /**
     * Every action is keyed by a tjid String, and yesOrNo and role are passed as Strings rather
     * than as booleans or numbers.
     */
    interface IPresenter extends IRefreshPresenter {
        /**
         * 批准或者拒绝成为已绑定代办收款人
         */
        void agreerefusebecomebehalfpayee(String tjid, String yesOrNo);


        /**
         * 解绑被绑定的预设人请求接口=>
         */
        void removebinding(String tjid);

        /**
         * 解绑预设人请求接口=>
         */
        void unbind(String tjid, String role);

    }

    interface IModel extends IBaseModel {


        /**
         * 获取代办收款人列表信息-主要针对司机，为司机加盟或挂靠使用
         *
         * @return
         */
        Observable<JsonObject> querybehalfpayeelist();

        /**
         * 批准或者拒绝成为已绑定代办收款人
         *
         * @return
         */
        Observable<JsonObject> agreerefusebecomebehalfpayee(String tjid, String yesOrNo);

        /**
         * 解绑被绑定的预设人请求接口=>
         *
         * @return
         */

        Observable<JsonObject> removebinding(String tjid);

        /**
         * 解绑预设人请求接口=>
         * “type”:
         * 1=>普通授权操作
         * 2=>取消授权，联动银行取消委托协议
         *
         * @return
         */
        Observable<JsonObject> unbind(String tjid, String role);
    }
}
