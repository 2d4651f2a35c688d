/*
 * Contract for generating a dynamic QR code. The presenter takes an isFirst flag that the model
 * call does not, the model returns raw JSON, and the view gets a QRCodeBean.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.qrcode_service.QRCodeBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IPaymentCode {
    interface IView extends IBaseMvpView {
        /**
         * desc：生成动态二维码
         */
        void createQrcode2View(QRCodeBean qrCodeBean);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * desc：生成动态二维码
         */
        void createQrcode(boolean isFirst);
    }

    /**
     * createQrcode takes no arguments, so isFirst cannot change the request sent through this
     * interface.
     */
    interface IModel extends IBaseModel {
        /**
         * desc：生成动态二维码
         */
        Observable<JsonObject> createQrcode();
    }
}
