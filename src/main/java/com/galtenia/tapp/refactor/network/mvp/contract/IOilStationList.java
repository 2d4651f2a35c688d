package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilsTypeBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.OilStationBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IOilStationList {
    /**
     * The list comes through IRefreshView, so filters are read from view getters instead of being
     * passed to the presenter.
     */
    interface IView extends IRefreshView<OilStationBean> {
        /**
         * desc：搜索框
         */
        String getEtSearchStation();

        /**
         * desc：省对应的areaId
         */
        String getProvinceId();

        String getIshighway();

        String getIslowprice();

        /**
         * desc：油站型号筛选
         */
        String getTvOilsSelect();

        String getType();

        /**
         * desc：省、市、区（县）级 对应的id
         */
        String getAreaId();

        /**
         * desc：查询所有油站型号
         */
        void queryAllOilsType2View(Map<String, List<OilsTypeBean>> listMap);
    }

    interface IPresenter extends IRefreshPresenter {
        /**
         * desc：查询所有油站型号
         */
        void queryAllOilsType();
    }

    /**
     * The view gives a province id and one area id, of which only one is filled; the query sends
     * them as provinceid and cityid, followed by the other filters and a page number.
     */
    interface IModel extends IBaseModel {
        /**
         * desc：查询油站列表
         */
        Observable<JsonObject> queryOilsStation(String provinceId, String cityId, String stationName, String oilName, String type, String ishighway,
                                                String islowprice, int pageNum);

        /**
         * desc：查询所有油站型号
         */
        Observable<JsonObject> getAllOilsType();
    }
}
