/*
 * Declares the roles for uploading receipt images for an order. The presenter is given only the
 * image list, and the order numbers come from the view's getOrderno and getSorderno. The model's
 * uploadReceipt takes all the images as one urls string, and completion is reported through
 * uploadReceipt2View.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.wlhy;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface IUploadReceipt {

    interface IModel extends IBaseModel {
        Observable<JsonObject> getResToken();

        Observable<JsonObject> uploadReceipt(String orderno, String sorderno, String urls);
    }

    interface IView extends IBaseMvpView {
        String getOrderno();

        String getSorderno();

        void uploadReceipt2View();
    }

    interface IPresenter extends IBasePresenter {
        void uploadReceipt(List<String> images);
    }
}
