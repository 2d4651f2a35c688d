/*
 * Provides the saved-station list, removal of a saved station, and the nearby-station list from
 * getOilList, all through the oil service. The two position-based calls each read latitude and
 * longitude from utils_sp when called, not once per instance.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilstationSearch;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.toolutils.utils_sp;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import rx.Observable;

/**
 * @Description: 周边油站 搜索
 */

public class OilstationSearchModel extends BaseModel implements IOilstationSearch.IModel {


    @Override
    public Observable<JsonObject> getOilStationCollectList() {
        // This is the same request as OilCollectModel.getOilStationCollectList.
        double mLatitude = utils_sp.get("latitude", 0.0f);
        double mLongitude = utils_sp.get("longitude", 0.0f);
        return RetrofitAPI.getOilService().getOilStationCollectList(mLatitude, mLongitude);
    }

    @Override
    public Observable<JsonObject> oilStationCollectRemove(String id) {
        return RetrofitAPI.getOilService().deleteOilStationCollectInfo(id);
    }

    @Override
    public Observable<JsonObject> getNearOilstation() {
        // 获取周边油站
        double mLatitude = utils_sp.get("latitude", 0.0f);
        double mLongitude = utils_sp.get("longitude", 0.0f);

        // Only the position is posted, and "" + turns each double into text, such as "0.0" when
        // nothing is stored.
        FormBody formBody = new FormBody.Builder()
                .add("currentLat", "" + mLatitude)
                .add("currentLon", "" + mLongitude)
                .build();

        return RetrofitAPI.getOilService().getOilList(formBody);
    }
}
