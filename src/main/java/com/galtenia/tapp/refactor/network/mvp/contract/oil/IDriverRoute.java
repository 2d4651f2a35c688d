/*
 * Contract for planning a driving route through an origin, destination and waypoints, listing oil
 * stations along it, and saving, checking, removing and sharing that route. Every presenter method
 * but delete takes no arguments, so route points, station names, filters, tactics and distance all
 * come from the view's getters; the model returns raw JSON and results reach the view through its
 * callbacks. Saving and checking use the spoint, mpoint and endpoint values, while station search
 * and sharing use origin, destination and waypoints.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.DriverRouteCollect;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilsTypeBean;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.ShareEntity;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.OilStationBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IDriverRoute {
    interface IView extends IBaseMvpView {
        String spoint();
        String getOrigin();
        String mpoint();
        String getDestination();
        String endpoint();
        String getWaypoints();
        String getType();
        String getIshighway();
        String getTvOilsSelect();
        int getTactics();
        int getTacticcount();
        int stationCount();
        String startstation();
        String middlestation();
        String endstation();
        String distance();
        /**
         * Receives whether the current points are saved, as a DriverRouteCollect.
         */
        void isCollect(DriverRouteCollect bean);
        void getShareUrl(ShareEntity bean);
        void getAllStation(List<OilStationBean> list);
        void queryAllOilsType2View(Map<String, List<OilsTypeBean>> list);
        void addRouteForView(DriverRouteCollect bean);
        /**
         * Takes no argument, unlike addRouteForView, so anything about which route went away has
         * to be known by the view already.
         */
        void removeRouteForView();
    }

    interface IPresenter extends IBasePresenter {
        void getAllStation();
        void queryAllOilsType();

        void addRoute();
        void isCollect();
        /**
         * The only presenter method with an argument: the id of the saved route, matching the id
         * of the model's removeRoute.
         */
        void delete(String id);
        void routeShare();
    }

    interface IModel extends IBaseModel {
        /**
         * The first eight arguments match shareRoute in order; keep the two signatures in
         * step.
         */
        Observable<JsonObject> getAllStation(String origin, String destination,
                                             String waypoints, String oilname,
                                             String type, String ishighway,
                                             int strategy, int tacticcount);
        Observable<JsonObject> getAllOilsType();

        /**
         * Point and station name alternate for start, middle and end; isCollectRoute takes the
         * same three points without the names.
         */
        Observable<JsonObject> addRoute(String spoint, String startstation,
                                        String mpoint, String middlestation,
                                        String endpoint, String endstation);

        Observable<JsonObject> isCollectRoute(String spoint, String mpoint, String endpoint);

        Observable<JsonObject> removeRoute(String id);

        //路线分享
        Observable<JsonObject> shareRoute(String origin, String destination,
                                          String waypoints, String oilname,
                                          String type, String ishighway,
                                          int strategy, int tacticcount,
                                          String beginLocationName, String endLocationName,
                                          String distance, int stationcount);
    }
}
