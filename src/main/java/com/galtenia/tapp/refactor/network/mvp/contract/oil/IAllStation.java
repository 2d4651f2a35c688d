/*
 * Contract for listing oil stations by area, name, oil and highway filters, and for the oil-type
 * map used to choose an oil. Both presenter methods take no arguments, so every filter the model's
 * getAllStation needs has to be read from the view's getters; the model returns raw JSON.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilsTypeBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.OilStationBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 全部站点
 */
public interface IAllStation {

    interface IView extends IBaseMvpView {
        String getAreaId();
        String getIshighway();
        String getEtSearchStation();
        String getTvOilsSelect();
        String getProvinceId();
        String getType();
        void getAllStation(List<OilStationBean> list);
        /**
         * Oil types arrive grouped in a map from a String key to a list of OilsTypeBean.
         */
        void queryAllOilsType2View(Map<String, List<OilsTypeBean>> list);
    }

    interface IPresenter extends IBasePresenter {
        void getAllStation();
        void queryAllOilsType();
    }

    interface IModel extends IBaseModel {
        /**
         * Six String parameters in a fixed order; mixing them up compiles fine, so keep the order
         * in step when reading them from the view.
         */
        Observable<JsonObject> getAllStation(String provinceid, String cityid,
                                             String name, String oilname,
                                             String type, String ishighway);
        Observable<JsonObject> getAllOilsType();
    }
}
