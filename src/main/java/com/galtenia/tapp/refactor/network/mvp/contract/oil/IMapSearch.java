/*
 * Contract for a map station search and the oil-type map. getbaiduoillist takes the same
 * String-to-String map in presenter and model, so the request's parameter names are set by whoever
 * fills the map.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilStationBean;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilsTypeBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IMapSearch {
    interface IView extends IBaseMvpView {
        /**
         * This OilStationBean is the oil_service class, not the pay2_service one used by
         * IAllStation and IDriverRoute.
         */
        void getStationList(List<OilStationBean> list);
        void queryAllOilsType2View(Map<String, List<OilsTypeBean>> list);
    }

    interface IPresenter extends IBasePresenter {
        void queryAllOilsType();
        void getbaiduoillist(Map<String, String> map);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getbaiduoillist(Map<String, String> map);
        Observable<JsonObject> getAllOilsType();
    }
}
