/*
 * Declares the roles for listing the insurance products of one category. The view supplies the
 * chosen InsuranceTypeBean and an int classification, and it receives the product list as
 * ProductsBean items. The model and presenter share three calls with identical parameters, and
 * each model call yields JSON.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.insuance;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuranceProductBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuranceTypeBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface IInsuranceType {

    /**
     * Compared with the search contract, the view offers an InsuranceTypeBean in place of a search
     * string.
     */
    interface IView extends IBaseMvpView {
        //保险类别
        InsuranceTypeBean getInsuranceTypeBean();

        //分类
        int getClassification();

        /**
         * 保险列表数据回调
         */
        void insuranceTypeListData2View(List<InsuranceProductBean.ProductsBeanX.ProductsBean> productsBeanList);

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
         * Parameters are the type id, the sub-type id and a product name, as in the search
         * contract. A null one is left out of the request.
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
     * getToubaoUrl takes no arguments, and its result reaches the view as a plain String, while
     * the result of getInsuranceH5Url arrives as a UrlBean.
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
