/*
 * Contract for the paged list of ticket trades; view and presenter add nothing to the refresh
 * base, and the model's queryTradeList takes the page number and returns raw JSON for
 * OilTradeRecordEntity rows.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilTradeRecordEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;

import rx.Observable;

/**
 * 票证交易记录
 */
public interface IOilTicketTradeRecord {
    interface IView extends IRefreshView<OilTradeRecordEntity> {

    }

    interface IPresenter extends IRefreshPresenter {

    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> queryTradeList(int page);
    }
}
