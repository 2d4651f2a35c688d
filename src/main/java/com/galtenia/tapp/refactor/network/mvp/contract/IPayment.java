/*
 * Contract for paying to a scanned QR code. The presenter offers three requests: binding status,
 * password check and the transfer. The model returns each reply as raw JSON. The view receives
 * BindCarBean.DataBean, ValidateOldPassBean.DataBean, or a no-argument callback after the
 * transfer.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.QrCodeInfoBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IPayment {
    /**
     * The view offers the QR code both as a raw String and as a parsed QrCodeInfoBean, along with
     * the typed amount. deficiencyBalance is its own data-free callback, separate from the
     * inherited onFailed.
     */
    interface IView extends IBaseMvpView {
        /**
         * desc：二维码信息
         */
        String getQrCodeInfo();

        /**
         * desc：二维码信息的Bean类
         */
        QrCodeInfoBean getQrCodeInfoBean();

        /**
         * desc：输入金额
         */
        String getInputMoney();

        /**
         * desc：扫码转账（向二维码信息的uid转账）
         */
        void qrcodeTransferAccounts2View();

        /**
         * desc：绑定卡数据
         */
        void queryBindStatus2View(BindCarBean.DataBean bindCarBean);

        /**
         * desc：校验旧密码
         */
        void verifyOldPassword2View(ValidateOldPassBean.DataBean dataBean);

        /**
         * desc：余额不足提示跳转充值
         */
        void deficiencyBalance();
    }

    /**
     * qrcodeTransferAccounts takes seven Strings in an order shared with the model; swapping, for
     * example, fromTjid and toTjid still compiles.
     */
    interface IPresenter extends IBasePresenter {
        /**
         * desc：绑定卡数据
         */
        void queryBindStatus();

        /**
         * desc：校验旧密码
         */
        void verifyOldPassword(String password);

        /**
         * desc：扫码转账（向二维码信息的uid转账）
         */
        void qrcodeTransferAccounts(String qrcodeid, String fromTjid, String fromName, String toTjid, String toName, String yamt, String passwordIdentify);
    }

    /**
     * The password parameter is named password in the presenter and oldPass here. Only the name
     * differs; both are a single String.
     */
    interface IModel extends IBaseModel {
        /**
         * desc：绑定卡数据
         */
        Observable<JsonObject> queryBindStatus();

        /**
         * desc：校验旧密码
         */
        Observable<JsonObject> verifyOldPassword(String oldPass);

        /**
         * desc：扫码转账（向二维码信息的uid转账）
         */
        Observable<JsonObject> qrcodeTransferAccounts(String qrcodeid, String fromTjid, String fromName, String toTjid, String toName, String yamt, String passwordIdentify);
    }
}
