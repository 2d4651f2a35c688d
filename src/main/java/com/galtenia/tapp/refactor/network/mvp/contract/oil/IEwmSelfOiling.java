/*
 * Contract for a self-service oiling screen that shows the oil balance, sequence and factory
 * coupon balances, and creates a QR code for a typeCode. Each presenter call pairs with one model
 * call returning raw JSON and one view callback; getsequencebalance and createEwm take the same
 * arguments as their model calls.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueEntity;
import com.galtenia.tapp.refactor.network.entity.gson.qrcode_service.QRCodeBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;

import java.util.List;

import rx.Observable;

public interface IEwmSelfOiling {
    interface IView extends IBaseMvpView {
        void getBalanceForView(OilBalanceEntity balanceEntity);//获取余额
        /**
         * Uses the same FactoryIssueEntity.DataBean item type as the factory coupon balances
         * below.
         */
        void getsequencebalance(List<FactoryIssueEntity.DataBean> data);
        void getfactorycouponsbalance(List<FactoryIssueEntity.DataBean> data);//获取厂家发放优惠券
        void createQrcodeView(QRCodeBean bean);//生成二维码
    }

    interface IPrensenter extends IBasePresenter {
        void getBalance();
        void getsequencebalance(String activityid, int direction, String activitytjid);
        void getfactorycouponsbalance();
        void createEwm(int typeCode);//生成二维码
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getOilBalance();//获取油卡余额
        Observable<JsonObject> getsequencebalance(String activityid, int direction, String activitytjid);
        Observable<JsonObject> getfactorycouponsbalance();//获取厂家发放优惠券
        Observable<JsonObject> createQrcode(int typeCode);//生成二维码
    }
}
