/*
 * Queries oil stations by area, name, fuel and type filters, adds the device position read from
 * utils_sp, and also fetches the full fuel-type list. getAllStation normalises oilname before
 * posting the form to queryOilsStation. The other filter values come straight from the caller,
 * while the coordinates and pagesize are filled in here.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oil;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IAllStation;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.toolutils.utils_sp;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * @Description: 周边油站
 */

public class AllStationModel extends BaseModel implements IAllStation.IModel {


    @Override
    public Observable<JsonObject> getAllOilsType() {
        return RetrofitAPI.getOilService().getAllOilsType();
    }

    @Override
    public Observable<JsonObject> getAllStation(String provinceid, String cityid,
                                                String name, String oilname, String type,
                                                String ishighway) {
        // The coordinates come from the stored latitude and longitude keys with 0.0f as the
        // default, so with nothing stored the request carries 0.0 for both.
        double mLatitude = utils_sp.get("latitude", 0.0f);
        double mLongitude = utils_sp.get("longitude", 0.0f);

        // TextUtils.equals accepts null but contains below does not, so oilname must be
        // non-null.
        if (TextUtils.equals("全部", oilname)) {
            // The "全部" choice is sent as an empty oilname rather than as a fuel name.
            oilname = "";
        }
        // 去掉#
        if (oilname.contains("#")) {
            // replaceAll treats "#" as a literal here, so every '#' goes, e.g. "A#B#" becomes
            // "AB".
            oilname = oilname.replaceAll("#", "");
        }

        // The province and city ids go under the id keys. pagesize is fixed and no page index is
        // sent.
        FormBody formBody = new FormBody.Builder()
                .add("provinceid", provinceid)
                .add("cityid", cityid)
                .add("name", name)
                .add("oilname", oilname)
                .add("type", type)
                .add("ishighway", ishighway)
                .add("currentLat", String.valueOf(mLatitude))
                .add("currentLon", String.valueOf(mLongitude))
                .add("pagesize", String.valueOf(8000))
                .build();

        return RetrofitAPI.getOilService().queryOilsStation(formBody);
    }
}
