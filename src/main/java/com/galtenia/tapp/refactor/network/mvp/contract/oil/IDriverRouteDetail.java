/*
 * Contract for listing oil stations along a route given by origin, destination, waypoints, oil,
 * type, highway and tactic values from the view; the model call has the same eight parameters as
 * IDriverRoute's getAllStation.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.OilStationBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface IDriverRouteDetail {
    interface IView extends IBaseMvpView {
        String getOrigin();
        String getDestination();
        String getWaypoints();
        String getType();
        String getIshighway();
        String getTvOilsSelect();
        int getTactics();
        int getTacticcount();
        /**
         * tacticcount comes back with the list, letting the view match each result to the tactic
         * count it was asked for.
         */
        void getAllStation(int tacticcount, List<OilStationBean> list);
    }

    interface IPresenter extends IBasePresenter {
        void getAllStation();
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getAllStation(String origin, String destination,
                                             String waypoints, String oilname,
                                             String type, String ishighway,
                                             int strategy, int tacticcount);
    }
}
