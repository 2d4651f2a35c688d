/*
 * Declares the roles for a paged insurance policy list built on the shared refresh types. The
 * model pages by a status string and a page index, and the view exposes a status through
 * getStatus. A separate h5 link lookup by product id returns to insuranceH5Url2View.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.insuance;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuredListBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;

import rx.Observable;

/**
 * 保单列表
 */
public interface IInsuranceList {
    interface IView extends IRefreshView<InsuredListBean.DataBean> {
        /**
         * 保单状态
         */
        String getStatus();

        void insuranceH5Url2View(UrlBean urlBean);
    }

    /**
     * The h5 link needs a product id and comes back to the view as a UrlBean.
     */
    interface IModel extends IBaseModel {
        /**
         * 获取h5链接
         */
        Observable<JsonObject> getInsuranceH5Url(String productid);

        /**
         * 查询保单列表
         */
        Observable<JsonObject> queryInsuanceRecord(String status, int pageIndex);
    }

    interface IPresenter extends IRefreshPresenter {
        /**
         * This is the one method added beyond IRefreshPresenter, and it takes the same product id
         * as the model call.
         */
        void getInsuranceH5Url(String productid);
    }
}
