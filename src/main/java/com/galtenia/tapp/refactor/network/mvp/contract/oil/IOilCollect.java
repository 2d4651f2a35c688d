/*
 * Contract for two saved lists, oil stations and routes, each with a load and a remove. Each
 * remove takes an id for the model and a list position the model never receives; the position
 * matches the parameter of the view's delete callback for that list, so the view can drop the row.
 * The route half repeats the methods of IMapSearchNew.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.DriverRouteEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilStationBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface IOilCollect {
    interface IView extends IBaseMvpView {
        void getCollectOilStationListForView(List<OilStationBean> list);
        void getCollectRouteListForView(List<DriverRouteEntity> list);
        void deleteCollectForView(int position);
        void deleteRouteCollectForView(int position);
    }

    interface IPresenter extends IBasePresenter {
        void getOilStationCollectList();
        void oilStationCollectRemove(String id, int position);
        void getRouteCollectList();
        void routeCollectRemove(String id, int position);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getOilStationCollectList();
        Observable<JsonObject> oilStationCollectRemove(String id);
        Observable<JsonObject> getRouteCollectList();
        Observable<JsonObject> routeCollectRemove(String id);
    }
}
