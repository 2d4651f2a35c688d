package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.HomePageBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.WaybillBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface IHomePage {
    /**
     * finishRefresh is declared here because this view extends IBaseMvpView, not IBaseRefreshView.
     */
    interface IView extends IBaseMvpView {
        /**
         * desc：首页数据
         */
        void queryHomePageData2View(HomePageBean homePageBean);

        /**
         * desc：结束刷新
         */
        void finishRefresh();

        /**
         * desc：查询物流订单数据
         */
        void queryWaybillData2View(List<WaybillBean> waybillData);

        /**
         * desc：拒单
         */
        void refuseWaybill2View();
    }

    /**
     * isFirst tells the presenter whether this is the first load, shown with the full-page loading
     * state, rather than a pull-to-refresh; the model query takes no such flag.
     */
    interface IPresenter extends IBasePresenter {
        /**
         * desc：首页数据
         */
        void queryHomePageData(boolean isFirst);

        /**
         * desc：查询物流订单数据
         */
        void queryWaybillData();

        /**
         * desc：拒单
         */
        void refuseWaybill(String id, String orderno);
    }

    /**
     * The refusal callback on the view carries no data, only that refuseWaybill succeeded.
     */
    interface IModel extends IBaseModel {
        /**
         * desc：查询首页数据
         */
        Observable<JsonObject> queryHomePageData();

        /**
         * desc：查询物流订单数据
         */
        Observable<JsonObject> queryWaybillData();

        /**
         * desc：拒单
         */
        Observable<JsonObject> refuseWaybill(String id, String orderno);
    }
}
