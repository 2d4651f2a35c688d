/*
 * Contract for resolving a scanned code: the presenter passes scode to the model, which returns
 * raw JSON, and the view gets back the code together with a QrCodeInfoBean.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.QrCodeInfoBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IScan {
    /**
     * openReceivingTotal has no matching presenter or model call, so when it is invoked is decided
     * outside this contract.
     */
    interface IView extends IBaseMvpView {
        /**
         * desc：通过二维码信息获取该用户名字
         */
        void getScanQrcodeInfo2View(String qrCode, QrCodeInfoBean qrCodeInfoBean);

        /**
         * desc：跳转收款统计
         */
        void openReceivingTotal();
    }

    interface IPresenter extends IBasePresenter {
        /**
         * desc：通过二维码信息获取该用户名字
         */
        void getScanQrcodeInfo(String scode);
    }

    interface IModel extends IBaseModel {
        /**
         * desc：通过二维码信息获取该用户名字
         */
        Observable<JsonObject> getScanQrcodeInfo(String scode);
    }
}
