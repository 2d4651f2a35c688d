/*
 * Contract for an oil station search screen that shows saved and nearby stations and removes saved
 * ones. The view supplies getSearchText, yet getNearOilstation takes no arguments in presenter or
 * model.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilStationBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface IOilstationSearch {
    interface IView extends IBaseMvpView {
        void getCollectOilStationListForView(List<OilStationBean> list);
        void getNearOilstationForView(List<OilStationBean> list);
        void deleteCollectForView(int position);
        String getSearchText();
    }

    interface IPresenter extends IBasePresenter {
        void getOilStationCollectList();
        void getNearOilstation();
        /**
         * As in IOilCollect, the position is for the view's deleteCollectForView, and only the id
         * is a parameter of the model call.
         */
        void oilStationCollectRemove(String id, int position);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getOilStationCollectList();
        Observable<JsonObject> getNearOilstation();
        Observable<JsonObject> oilStationCollectRemove(String id);
    }
}
