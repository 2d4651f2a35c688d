/*
 * Each presenter method has a model method with the same name and arguments that returns raw JSON.
 * Results come back through one view callback per action: queryCarManagerView receives a
 * CarInfoEntity, and delView takes no data.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.CarInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

/**
 * Contract for managing a vehicle: query it, delete it, and relieve its authorization, with the
 * last two keyed by plate number.
 */
public interface ICarManager {
    interface IView extends IBaseMvpView {
        void queryCarManagerView(CarInfoEntity carInfoEntity);

        void delView();

        /**
         * Takes an int type, the same kind of value relievecaraut is given, rather than a response
         * entity.
         */
        void relieveView(int type);
    }

    interface IPresenter extends IBasePresenter {
        void queryCarManager();

        void deleteCar(String carnum);

        void relievecaraut(String carnum, int type);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> queryCarManager();

        Observable<JsonObject> deleteCar(String carnum);

        Observable<JsonObject> relievecaraut(String carnum, int type);
    }
}
