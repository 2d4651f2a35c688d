/*
 * Queries stations along a route, saves, checks and deletes routes, shares a route summary, and
 * fetches the fuel-type list, all through the oil service. The three methods that take oilname
 * normalise it the same way: "全部" becomes empty and every '#' is removed. addRoute and
 * isCollectRoute post the same spoint, mpoint and endpoint keys, and isCollectRoute fills them
 * from origin, waypoints and destination.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oil;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IDriverRoute;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.toolutils.utils_sp;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * @Description: 常用路线
 */

public class DriverRouteModel extends BaseModel implements IDriverRoute.IModel {


    @Override
    public Observable<JsonObject> getAllOilsType() {
        return RetrofitAPI.getOilService().getAllOilsType();
    }

    @Override
    public Observable<JsonObject> getAllStation(String origin, String destination, String waypoints,
                                                String oilname, String type, String ishighway,
                                                int strategy, int tacticcount) {
        // Both coordinates default to 0.0 when nothing is stored under their keys.
        double mLatitude = utils_sp.get("latitude", 0.0f);
        double mLongitude = utils_sp.get("longitude", 0.0f);

        // oilname must be non-null: the "全部" check tolerates null, but contains below throws.
        if (TextUtils.equals("全部", oilname)) {
            // The "全部" choice is sent as an empty oilname.
            oilname = "";
        }
        // 去掉#
        if (oilname.contains("#")) {
            // Every '#' is removed, e.g. "A#B" becomes "AB".
            oilname = oilname.replaceAll("#", "");
        }

        // This is the same form as DriverRouteDetailModel.getAllStation: pagesize is fixed at
        // 8000, strategy goes under tactics, and both ints are sent as decimal text, e.g.
        // tacticcount 3 becomes "3".
        FormBody formBody = new FormBody.Builder()
                .add("origin", origin)
                .add("destination", destination)
                .add("waypoints", waypoints)
                .add("oilname", oilname)
                .add("type", type)
                .add("ishighway", ishighway)
                .add("currentLat", String.valueOf(mLatitude))
                .add("currentLon", String.valueOf(mLongitude))
                .add("pagesize", String.valueOf(8000))
                .add("tactics", "" + strategy)
                .add("tacticcount", "" + tacticcount)
                .build();

        return RetrofitAPI.getOilService().queryOilsStation(formBody);
    }

    @Override
    public Observable<JsonObject> removeRoute(String id) {
        // The id goes straight to deleteRouteCollectInfo, the same call MapSearchNewModel and
        // OilCollectModel use for routeCollectRemove.
        return RetrofitAPI.getOilService().deleteRouteCollectInfo(id);
    }

    @Override
    public Observable<JsonObject> addRoute(String spoint, String startstation, String mpoint,
                                           String middlestation, String endpoint, String endstation) {
        // The six route values go under their own keys exactly as given, and nothing is checked or
        // changed.
        FormBody formBody = new FormBody.Builder()
                .add("spoint", spoint)
                .add("startstation", startstation)
                .add("mpoint", mpoint)
                .add("middlestation", middlestation)
                .add("endpoint", endpoint)
                .add("endstation", endstation)
                .build();

        return RetrofitAPI.getOilService().addRouteInfo(formBody);
    }

    @Override
    public Observable<JsonObject> isCollectRoute(String origin, String waypoints, String destination) {
        // The parameter order differs from the key order: origin goes to spoint, waypoints to
        // mpoint and destination to endpoint, which are the keys addRoute posts.
        FormBody formBody = new FormBody.Builder()
                .add("spoint", origin)
                .add("mpoint", waypoints)
                .add("endpoint", destination)
                .build();

        return RetrofitAPI.getOilService().isCollectRoute(formBody);
    }

    @Override
    public Observable<JsonObject> shareRoute(String origin, String destination, String waypoints,
                                             String oilname, String type, String ishighway,
                                             int strategy, int tacticcount,
                                             String beginLocationName, String endLocationName,
                                             String distance, int stationcount) {
        // These are read for the form below, and with nothing stored both go out as 0.0.
        double mLatitude = utils_sp.get("latitude", 0.0f);
        double mLongitude = utils_sp.get("longitude", 0.0f);

        if (TextUtils.equals("全部", oilname)) {
            oilname = "";
        }
        // Runs before the "" + concatenations below, so a null oilname still throws here.
        if (oilname.contains("#")) {
            oilname = oilname.replaceAll("#", "");
        }
        // Each string goes through "" + before it is added, so a null destination or distance is
        // sent as the text "null" instead of failing. stationcount goes as decimal text, e.g. 12
        // becomes "12".
        FormBody formBody = new FormBody.Builder()
                .add("origin", "" + origin)
                .add("destination", "" + destination)
                .add("waypoints", "" + waypoints)
                .add("oilname", "" + oilname)
                .add("currentLat", String.valueOf(mLatitude))
                .add("currentLon", String.valueOf(mLongitude))
                .add("pagesize", String.valueOf(8000))
                .add("tactics", "" + strategy)
                .add("beginLocationName", "" + beginLocationName)
                .add("endLocationName", "" + endLocationName)
                .add("distance", "" + distance)
                .add("stationcount", String.valueOf(stationcount))
                .build();

        // The form goes to oilShare rather than queryOilsStation, even though it carries the same
        // route, position and pagesize fields.
        return RetrofitAPI.getOilService().oilShare(formBody);
    }
}
