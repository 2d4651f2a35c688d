/*
 * Contract for a screen showing ticket balance and trade records together, where both presenter
 * calls take no arguments. Unlike IOilTicketTradeRecord, getTradeList takes no page, and the
 * balance comes from getOilTicketBalance as the same OilBalanceEntity type that IEwmSelfOiling and
 * IIntegralRecord receive.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilTradeRecordEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;

import java.util.List;

import rx.Observable;

/**
 * 票证管理： 票证余额 / 票证记录
 */
public interface IOilTicketManager {
    interface IView extends IBaseMvpView {
        void getTradeListForView(List<OilTradeRecordEntity> list);
        void getBalanceForView(OilBalanceEntity bean);
    }

    interface IPresenter extends IBasePresenter {
        void getTradeList();
        void getBalance();
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getTradeList();
        Observable<JsonObject> getOilTicketBalance();
    }
}
