/*
 * Contract for a receiving QR code. One request creates a code for an amount and another queries
 * the user's permanent code. Both pass yamt to the model and hand a QRCodeBean to the view. The
 * view also reports saving the code image, with a File on success and nothing on failure.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.qrcode_service.QRCodeBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.io.File;

import rx.Observable;

public interface IReceivingCode {
    interface IView extends IBaseMvpView {
        /**
         * desc：根据金额生成二维码
         */
        void createQrcode2View(QRCodeBean qrCodeBean);

        /**
         * desc：根据uid查询用户永久收款二维码信息
         */
        void getForEverQrcodeInfo2View(QRCodeBean qrCodeBean);

        /**
         * desc：收款金额
         */
        String getTvMoney();

        /**
         * desc：保存二维码成功
         */
        void saveQrcodeSuccess(File qrcodeBitmap);

        /**
         * desc：保存二维码失败
         */
        void saveQrcodeFailed();
    }

    /**
     * Both calls take yamt as a String. The view exposes the amount text through getTvMoney. No
     * presenter or model call is declared for saving the image.
     */
    interface IPresenter extends IBasePresenter {
        /**
         * desc：根据金额生成二维码
         */
        void createQrcode(String yamt);

        /**
         * desc：根据金额查询用户永久收款二维码信息
         */
        void getForEverQrcodeInfo(String yamt);
    }

    interface IModel extends IBaseModel {
        /**
         * desc：根据金额生成二维码
         */
        Observable<JsonObject> createQrcode(String yamt);

        /**
         * desc：根据金额查询用户永久收款二维码信息
         */
        Observable<JsonObject> getForEverQrcodeInfo(String yamt);
    }
}
