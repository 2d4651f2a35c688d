/*
 * Declares the roles for a waybill detail screen. These cover querying the waybill and its
 * uploaded receipts, checking the old payment password, confirming or refusing the waybill, and
 * paying a service charge. Each presenter method has a model method of the same name and
 * parameters that returns a raw JsonObject. Results reach the view either as typed beans or
 * through argument-less callbacks such as confirmOrder2View.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.wlhy;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.UploadReceiptBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.WaybillBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface IWaybillDetail {

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryWaybillDetail(String id);

        Observable<JsonObject> queryUploadReceiptList(String sorderno);

        Observable<JsonObject> verifyOldPassword(String oldPassword);

        Observable<JsonObject> confirmOrder(String id, String orderno);

        Observable<JsonObject> refuseWaybill(String id, String orderno);

        /**
         * The identify value is sent alongside id and orderno. The view has no callback named
         * after this method; it declares paySucceed2View.
         */
        Observable<JsonObject> PayServiceCharge(String id, String orderno, String identify);
    }

    interface IView extends IBaseMvpView {

        String getId();

        void queryWaybillDetail2View(WaybillBean wayBill);

        void queryUploadReceiptList2View(List<UploadReceiptBean> rturnReceiptnote);

        void verifyOldPassword2View(ValidateOldPassBean.DataBean dataBean);

        /**
         * getMoney is supplied by the view as a String and is not a parameter of any presenter or
         * model method here.
         */
        String getMoney();

        void confirmOrder2View();

        void refuseWaybill2View();

        void paySucceed2View();
    }

    interface IPresenter extends IBasePresenter {

        void queryWaybillDetail(String id);

        void queryUploadReceiptList(String sorderno);

        void verifyOldPassword(String oldPassword);

        void confirmOrder(String id, String orderno);

        void refuseWaybill(String id, String orderno);

        void PayServiceCharge(String id, String orderno, String identify);
    }
}
