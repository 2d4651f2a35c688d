/*
 * Contract for searching bank branches: the presenter passes a bank code and a keyword to the
 * model, which returns raw JSON, and the view receives a list of BankBranchBean.DataBean.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BankBranchBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface ISelectBankBranch {
    /**
     * The view exposes three Strings: search text, bank code and bank name. The presenter's
     * keyword is a single String, so only one of the search text or the bank name can go in each
     * call.
     */
    interface IView extends IBaseMvpView {
        /**
         * desc：银行搜索框
         */
        String getEtSearch();

        /**
         * desc：bankCode
         */
        String getBankCode();

        /**
         * desc：查询所有银行列表
         */
        void queryBankNode2View(List<BankBranchBean.DataBean> dataBeanList);

        /**
         * desc：bankName
         */
        String getBankName();
    }

    /**
     * bankNo is the code the view gives through getBankCode; keyword is the search text or bank name.
     */
    interface IPresenter extends IBasePresenter {
        /**
         * desc：查询所有银行列表
         */
        void queryBankNode(String bankNo, String keyword);
    }

    interface IModel extends IBaseModel {
        /**
         * desc：查询所有银行列表
         */
        Observable<JsonObject> queryBankNode(String bankNo, String keyword);
    }
}
