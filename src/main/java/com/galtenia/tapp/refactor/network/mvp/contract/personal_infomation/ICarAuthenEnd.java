/*
 * Loads one vehicle's details with no arguments: queryCarInfo exists on both the presenter and the
 * model, and the model's raw JSON result reaches the view as a CarInfoEntity through
 * queryCarInfoView.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.CarInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface ICarAuthenEnd {
    interface IView extends IBaseMvpView {
        void queryCarInfoView(CarInfoEntity entity);
    }

    interface IPresenter extends IBasePresenter {
        void queryCarInfo();


    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryCarInfo();
    }
}
