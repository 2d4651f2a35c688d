/*
 * Contract for a refreshable waybill list selected by a status string, with actions to rate a
 * waybill, refuse one, list its upload receipts and show an existing rating. Each presenter action
 * pairs with a view callback ending in 2View and a model call returning raw JSON, and the
 * presenter's bean and star arguments have to be turned into the model's plain string parameters.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.main;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.AppraiseBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.UploadReceiptBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.WaybillBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;

import java.util.List;

import rx.Observable;

public interface IWaybill {
    interface IView extends IRefreshView<WaybillBean> {
        String getStatus();
        void submitWaybillAppraise2View();
        void refuseWaybill2View();
        void queryUploadReceiptList2View(List<UploadReceiptBean> uploadReceiptBeans);
        void showAppraise2View(WaybillBean bean);
        void showDetailAppraise2View(AppraiseBean appraiseBean);
    }

    interface IPresenter extends IRefreshPresenter {
        /**
         * star is a float but the model's grade parameter is a String, so the value must be
         * converted before the model call.
         */
        void submitWaybillAppraise(WaybillBean bean, float star);
        void refuseWaybill(String id, String orderno);
        void queryUploadReceiptList(String sorderno);
        /**
         * Takes the whole bean, while the model call needs only a transportId, which has to be
         * read from it.
         */
        void queryWaybillAppraiseInfo(WaybillBean info);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> queryWaybillList(String status, int page);
        /**
         * The transport id, transport time and rated user's id are not parameters of the presenter
         * method, so they must come from the WaybillBean; fromId is the rating user's own id.
         */
        Observable<JsonObject> submitWaybillAppraise(String transportId, String transportTime,
                                                     String evalUserId, String fromId, String grade);
        Observable<JsonObject> refuseWaybill(String id, String orderno);
        Observable<JsonObject> queryUploadReceiptList(String sorderno);
        Observable<JsonObject> queryWaybillAppraiseInfo(String transportId);
    }
}
