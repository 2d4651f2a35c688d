/*
 * Declares the roles for choosing one of the user's bound bank cards. The presenter and the model
 * each take a single type string. The model returns JSON, and the view receives a list of whole
 * BindCardBean objects.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.bindcard;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCardBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

/**
 * 选择银行卡
 */
public interface ISelectMyBankCard {
    interface IView extends IBaseMvpView {
        void queryBindDataList2View(List<BindCardBean> list);
    }

    interface IModel extends IBaseModel {
        /**
         * type is the only query input. The presenter takes the same parameter.
         */
        Observable<JsonObject> queryBindDataList(String type);
    }

    interface IPresenter extends IBasePresenter {
        void queryBindDataList(String type);
    }
}
