/*
 * Posts a route-based station query to queryOilsStation: origin, destination and waypoints
 * describe the route, the fuel and type filters narrow it, and the stored device position is
 * added. oilname is normalised first and pagesize is fixed at 8000. The form has the same shape as
 * the one DriverRouteModel.getAllStation sends.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oil;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IDriverRouteDetail;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.toolutils.utils_sp;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * @Description: 常用路线详情
 */

public class DriverRouteDetailModel extends BaseModel implements IDriverRouteDetail.IModel {

    @Override
    public Observable<JsonObject> getAllStation(String origin, String destination, String waypoints,
                                                String oilname, String type, String ishighway,
                                                int strategy, int tacticcount) {
        // The position comes from the stored latitude and longitude keys, and if none is stored
        // both are sent as 0.0.
        double mLatitude = utils_sp.get("latitude", 0.0f);
        double mLongitude = utils_sp.get("longitude", 0.0f);
        // TextUtils.equals tolerates null but contains below throws on it, so oilname must be
        // non-null.
        if (TextUtils.equals("全部", oilname)) {
            // An oilname of "全部" becomes empty, so no fuel name goes out for that choice.
            oilname = "";
        }
        // 去掉#
        if (oilname.contains("#")) {
            // Every '#' is stripped, e.g. "A#" is sent as "A".
            oilname = oilname.replaceAll("#", "");
        }

        // strategy (sent as tactics) and tacticcount go as decimal text, e.g. 2 becomes "2".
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
}
