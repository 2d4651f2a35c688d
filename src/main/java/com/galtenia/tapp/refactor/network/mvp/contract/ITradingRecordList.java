/*
 * Describes a paged list of trading records built on the shared refresh view and presenter types.
 * The presenter adds no methods of its own, and the model takes a page number plus a status
 * string, which the view exposes through getSymbol.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.TradingRecordBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;

import rx.Observable;

/**
 * 交易记录列表
 */
public interface ITradingRecordList {
    interface IView extends IRefreshView<TradingRecordBean.DataBean> {
        /**
         * 交易状态
         */
        String getSymbol();
    }

    interface IModel extends IBaseModel {
        /**
         * pageNum selects the page. symbol is the status filter the view exposes through
         * getSymbol.
         */
        Observable<JsonObject> queryTradingRecord(int pageNum, String symbol);
    }

    interface IPresenter extends IRefreshPresenter {
    }
}
