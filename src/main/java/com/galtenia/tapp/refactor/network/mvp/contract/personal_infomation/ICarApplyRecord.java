package com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.CarInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;

import rx.Observable;

/**
 * Contract for the vehicle authentication record list, with refresh handling over CarInfoEntity
 * items.
 */
public interface ICarApplyRecord {
    interface IView extends IRefreshView<CarInfoEntity> {
        void getUrl(String url);

        /**
         * Receives the result of agreeddriverauth as a String.
         */
        void agreeddriverauthView(String message);
    }

    /**
     * agreeddriverauth takes its ids as Strings and the status as an int.
     */
    interface IPresenter extends IRefreshPresenter {
        /**
         * 获取车辆认证 大图
         *
         * @param carownername
         */
        void getvhluseurl(String carownername, String drivername);

        /**
         * 司机接单权限-批准或拒绝接口
         *
         * @param tjid
         * @param userTjid
         * @param id
         * @param status
         */
        void agreeddriverauth(String tjid, String userTjid, String id, int status);
    }

    /**
     * querycarauthrecord takes a page number. The presenter has no method of that name.
     */
    interface IModel extends IBaseModel {
        /**
         * 获取车辆认证 大图
         *
         * @param carownername
         * @return
         */
        Observable<JsonObject> getvhluseurl(String carownername, String drivername);

        /**
         * 司机接单权限-批准或拒绝接口
         *
         * @param tjid
         * @param userTjid
         * @param id
         * @param status
         * @return
         */
        Observable<JsonObject> agreeddriverauth(String tjid, String userTjid, String id, int status);

        /**
         * 车辆认证记录分页查询
         *
         * @param page
         * @return
         */
        Observable<JsonObject> querycarauthrecord(int page);
    }
}
