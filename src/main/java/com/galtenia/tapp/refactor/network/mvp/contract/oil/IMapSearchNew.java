/*
 * Contract for listing saved routes and removing one. routeCollectRemove takes an id for the model
 * call and a list position the model never receives; the position matches the parameter of
 * deleteRouteCollectForView, letting the view drop that row.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.DriverRouteEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface IMapSearchNew {
    interface IView extends IBaseMvpView {
        void getCollectRouteListForView(List<DriverRouteEntity> list);
        void deleteRouteCollectForView(int position);
    }

    interface IPresenter extends IBasePresenter {
        void getRouteCollectList();
        void routeCollectRemove(String id, int position);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getRouteCollectList();
        Observable<JsonObject> routeCollectRemove(String id);
    }
}
