/*
 * Declares the roles for searching insurance products. The view supplies the search text and an
 * int classification, and it receives a list of ProductsBean entries. The model and presenter
 * share three calls with identical parameters, and each model call returns JSON.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.insuance;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuranceProductBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

/**
 * insurance search 保险搜索
 */
public interface IInsuranceSearch {
    interface IView extends IBaseMvpView {
        /**
         * Receives the innermost ProductsBean items nested under
         * InsuranceProductBean.ProductsBeanX, not the whole product bean.
         */
        void insuranceTypeListData2View(List<InsuranceProductBean.ProductsBeanX.ProductsBean> list);

        //搜索内容
        String getEtSearch();

        //分类
        int getClassification();

        /**
         * 获取h5链接
         */
        void insuranceH5Url2View(UrlBean urlBean);

        /**
         * 投保链接
         */
        void toubaoUrl2View(String toubaonUrl);
    }

    interface IModel extends IBaseModel {
        /**
         * typetid, subtypeid and productname are all strings, while the view's classification
         * is an int.
         */
        Observable<JsonObject> getInsuranceTypeListData(String typetid, String subtypeid, String productname);

        /**
         * 获取h5链接
         */
        Observable<JsonObject> getInsuranceH5Url(String productid);

        /**
         * 获取h5链接投保链接
         */
        Observable<JsonObject> getToubaoUrl();
    }

    /**
     * As in the other insurance contracts, the h5 link returns as a UrlBean, while the purchase
     * link returns as a plain String through toubaoUrl2View.
     */
    interface IPresenter extends IBasePresenter {
        //获取保险列表数据
        void getInsuranceTypeListData(String typetid, String subtypeid, String productname);

        /**
         * 获取h5链接
         */
        void getInsuranceH5Url(String productid);

        /**
         * 获取投保链接
         */
        void getToubaoUrl();
    }
}
