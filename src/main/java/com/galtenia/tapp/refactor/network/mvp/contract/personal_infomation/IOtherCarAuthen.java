package com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.CarInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

/**
 * Contract for authenticating another person's vehicle by its vehicle card.
 */
public interface IOtherCarAuthen {
    interface IView extends IBaseMvpView {

        void getOtherCarInfo(CarInfoEntity entity);

        void getUrl(String url);

        /**
         * Receives the result of applyOtherCar as a String.
         */
        void applyForView(String message);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * 查询其他人的车辆信息
         *
         * @param carnum
         */
        void queryOtherCar(String carnum);

        /**
         * 获取车辆认证 大图
         *
         * @param carownername
         * @param drivername
         */
        void getvhluseurl(String carownername, String drivername);


        /**
         * 车辆申请接单权限，即车辆认证
         *
         * @param authtjid
         * @param carnum
         */
        void applyOtherCar(String authtjid, String carnum);
    }

    /**
     * The model's and the presenter's applyOtherCar both take authtjid first and the plate
     * number second.
     */
    interface IModel extends IBaseModel {

        /**
         * 查询其他人的车辆信息
         *
         * @param carnum
         * @return
         */
        Observable<JsonObject> queryOtherCar(String carnum);

        /**
         * 获取车辆认证 大图
         *
         * @param carownername 车主姓名
         * @param drivername   司机姓名
         * @return
         */
        Observable<JsonObject> getvhluseurl(String carownername, String drivername);

        /**
         * 车辆申请接单权限，即车辆认证
         * @param authtjid
         * @param carnum
         * @return
         */
        Observable<JsonObject> applyOtherCar(String authtjid, String carnum);
    }
}
