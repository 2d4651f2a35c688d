/*
 * Groups the view, model and presenter roles for choosing a bank by name. The model returns JSON
 * as an RxJava Observable, and the view receives a parsed list of BankBean.DataBean.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BankBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

/**
 * 选择银行名称
 */
public interface ISelectBankName {
    interface IView extends IBaseMvpView {
        void data2View(List<BankBean.DataBean> list);

        String getSearchStr();
    }

    interface IModel extends IBaseModel {
        /**
         * The presenter's getAllBankInfo takes no argument, so within this contract the search
         * text comes only from the view's getSearchStr.
         */
        Observable<JsonObject> getAllBankInfo(String searchStr);
    }

    interface IPresenter extends IBasePresenter {
        void getAllBankInfo();
    }
}
