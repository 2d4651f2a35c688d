/*
 * Declares the view, model and presenter roles for picking one of the user's own bank cards from
 * the recharge list. The model's initRecharge takes no input and yields JSON, and the view
 * receives InitRechargeBean.ListBean items.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.InitRechargeBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

/**
 * 选择我的银行卡
 */
public interface ISelectMyBank {
    interface IView extends IBaseMvpView {
        void initRecharge2View(List<InitRechargeBean.ListBean> list);
    }

    interface IModel extends IBaseModel {
        /**
         * 查询充值列表
         */
        Observable<JsonObject> initRecharge();
    }

    interface IPresenter extends IBasePresenter {
        void initRecharge();
    }
}
