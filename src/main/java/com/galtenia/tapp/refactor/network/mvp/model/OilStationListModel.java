package com.galtenia.tapp.refactor.network.mvp.model;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.IOilStationList;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.toolutils.utils_sp;

import okhttp3.FormBody;

import rx.Observable;

/**
 * Loads oil types, and queries oil stations with filters, the last stored location and a page
 * number. Both calls go to the oil service. Before building the form, the station query normalises
 * the oil name.
 */
public class OilStationListModel extends BaseModel implements IOilStationList.IModel {

    @Override
    public Observable<JsonObject> getAllOilsType() {
        return RetrofitAPI.getOilService().getAllOilsType();
    }

    @Override
    public Observable<JsonObject> queryOilsStation(String provinceId, String cityId, String stationName, String oilName,
                                                   String type, String ishighway, String islowprice, int pageNum) {
        Float defaultValue = 0f;
        // Location is read the same way as in HomePageModel; when utils_sp returns its 0f default,
        // both coordinates are sent as "0.0".
        double latitude = utils_sp.get("latitude", defaultValue).floatValue();
        double longitude = utils_sp.get("longitude", defaultValue).floatValue();
        // The literal 全部 ("all") is mapped to an empty oil name. TextUtils.equals also accepts
        // null, so this check cannot throw.
        if (TextUtils.equals("全部", oilName)) {
            oilName = "";
        }
        // oilName must be non-null here, because contains is called on it. Every # is removed, so
        // "#92" becomes "92".
        if (oilName.contains("#")) {
            oilName = oilName.replaceAll("#", "");
        }
        // Page size is fixed at 10, and isshow is String.valueOf(true), which is "true". The
        // remaining filters are added exactly as they were passed in.
        FormBody requestBody = new FormBody.Builder()
                .add("provinceid", provinceId)
                .add("cityid", cityId)
                .add("name", stationName)
                .add("oilname", oilName)
                .add("type", type)
                .add("ishighway", ishighway)
                .add("islowprice", islowprice)
                .add("currentLat", String.valueOf(latitude))
                .add("currentLon", String.valueOf(longitude))
                .add("pagenum", String.valueOf(pageNum))
                .add("pagesize", String.valueOf(10))
                .add("isshow", String.valueOf(true))
                .build();
        return RetrofitAPI.getOilService().queryOilsStation(requestBody);
    }
}
