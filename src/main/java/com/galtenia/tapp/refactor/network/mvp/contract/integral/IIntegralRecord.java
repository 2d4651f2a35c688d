/*
 * Declares the view, presenter and model roles for a paged integral record list filtered by type
 * and time range, plus a list of types and the user balance. The view's getters line up with the
 * filter arguments of getuserintegrallist, the model returns raw JSON, and typed results reach the
 * view through its callbacks.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.integral;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.IntegralRecordEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.IntegralTypeEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;

import java.util.List;

import rx.Observable;

public interface IIntegralRecord {
    interface IView extends IRefreshView<IntegralRecordEntity> {
        long getEndTime();
        long getStastTime();
        int getintegralType();
        /**
         * Receives the list of types, while getintegralType above returns the selected type; the
         * two names differ only in letter case.
         */
        void getIntegralType(List<IntegralTypeEntity> typeEntities);
        void getUserBalance(OilBalanceEntity entity);
    }

    interface IPresenter extends IRefreshPresenter {
        void getintegraltypes();
        void getuserbalance();
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getuserintegrallist(int integralType, int pageIndex, long startTime, long endTime);

        Observable<JsonObject> getintegraltypes();

        Observable<JsonObject> getuserbalance();
    }
}
