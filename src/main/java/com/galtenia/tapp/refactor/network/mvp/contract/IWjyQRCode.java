/*
 * Groups the roles for a QR code screen backed by oil cards. The model has four calls, each
 * returning JSON as an Observable, and the presenter mirrors them with the same parameters. The
 * view receives the own-card list, the reordered list, a QRCodeBean and an OilBalanceEntity.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueEntity;
import com.galtenia.tapp.refactor.network.entity.gson.qrcode_service.QRCodeBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;

import java.util.List;

import rx.Observable;

public interface IWjyQRCode {
    interface IView extends IBaseMvpView {

        //自有油卡数据回调
        void getfactorycouponsbalance(List<FactoryIssueEntity.DataBean> dataBeen);

        //用来展现油卡使用顺序
        void getsequencebalance(List<FactoryIssueEntity.DataBean> dataBeen);

        /**
         * 获取二维码
         */
        void createQrcodeView(QRCodeBean qrCodeBean);

        /**
         * Unlike the other callbacks, this one takes OilBalanceEntity from the driver UI package
         * rather than a network entity.
         */
        void getOilBalance(OilBalanceEntity oilBalanceEntity);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getfactorycouponsbalance(); // 获取自有油卡

        /**
         * Moves the coupon given by activityid and activitytjid up or down (direction is
         * ChargeSortDialog.UP or DOWN).
         */
        Observable<JsonObject> getsequencebalance(String activityid, int direction, String activitytjid); // 获取自有油卡使用顺序

        /**
         * typeId is the only input for creating the QR code.
         */
        Observable<JsonObject> createQrcode(int typeId);

        Observable<JsonObject> getOilBalance();
    }

    interface IPresenter extends IBasePresenter {
        void getfactorycouponsbalance();

        void getsequencebalance(String activityid, int direction, String activitytjid); // 获取自有油卡使用顺序

        /**
         * Takes an int type id, as the model's createQrcode does, and the result returns to the
         * view as a QRCodeBean through createQrcodeView.
         */
        void createQrcode(int typeId);

        void getOilBalance();
    }
}
