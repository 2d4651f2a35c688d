/*
 * Declares the roles for a paged list of insurance companies in online customer service, built on
 * the shared refresh view and presenter. Neither of these adds methods, and the model takes only
 * an int index.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.insuance;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.CustomerServiceBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;

import rx.Observable;

/**
 * 物流超市-在线客服-保险公司
 */
public interface ICustomerService {
    interface IView extends IRefreshView<CustomerServiceBean> {
    }

    interface IModel extends IBaseModel {
        /**
         * 获取保险公司列表数据
         */
        Observable<JsonObject> getInsuranceCompaniesListData(int index);
    }

    interface IPresenter extends IRefreshPresenter {
    }
}
