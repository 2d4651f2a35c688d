/*
 * Declares the roles for the car-insurance purchase page. The model has four calls, each returning
 * JSON, and the presenter mirrors them with identical parameters. Two view callbacks,
 * moreTypeData2View and logisticsSupermarketTypeData2View, both receive lists of
 * InsuranceTypeBean, while the product data arrives as one InsuranceProductBean.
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

/**
 * 保险超市-车险-投保页面
 */
public interface IInsuranceNew {
    interface IView extends IBaseMvpView {
        /**
         * 获取三级的大家喜欢和热门保险数据
         */
        void data2View(InsuranceProductBean insuranceProductBean);

        /**
         * 获取类别的数据
         */
        void moreTypeData2View(List<InsuranceTypeBean> list);

        /**
         * 获取类别和热门保险的数据
         */
        void logisticsSupermarketTypeData2View(List<InsuranceTypeBean> list);

        /**
         * 获取h5链接
         */
        void insuranceH5Url2View(UrlBean urlBean);

        /**
         * 投保链接
         */
        void toubaoUrl2View(String toubaonUrl);
    }

    /**
     * getToubaoUrl takes no arguments, unlike getInsuranceH5Url, which needs a product id.
     */
    interface IModel extends IBaseModel {
        /**
         * 获取三级的大家喜欢和热门保险数据
         */
        Observable<JsonObject> getInsuranceListData();

        //获取保险类别
        Observable<JsonObject> getInsuranceType(String typeid, String typename, String querysubtype);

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
     * The two link calls reach the view in different forms: getInsuranceH5Url arrives as a UrlBean
     * in insuranceH5Url2View, while getToubaoUrl arrives as a plain String in toubaoUrl2View.
     */
    interface IPresenter extends IBasePresenter {
        /**
         * Takes no arguments, matching the model's getInsuranceListData, and the result reaches
         * the view through data2View.
         */
        void getInsuranceListData();

        //获取保险类别
        void getInsuranceType(String typeid, String typename, String querysubtype);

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
