/*
 * Declares the roles for the policy detail page, whose only operation is fetching an h5 link for a
 * product id. The model returns JSON as an Observable, and the view receives the parsed UrlBean
 * through insuranceH5Url2View.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.insuance;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

/**
 * 保单详情
 */
public interface IInsuredDetail {
    interface IView extends IBaseMvpView {

        void insuranceH5Url2View(UrlBean urlBean);
    }

    /**
     * The product id is the only input. Model and presenter share the same signature.
     */
    interface IModel extends IBaseModel {
        /**
         * 获取h5链接
         */
        Observable<JsonObject> getInsuranceH5Url(String productid);
    }

    interface IPresenter extends IBasePresenter {
        void getInsuranceH5Url(String productid);
    }
}
