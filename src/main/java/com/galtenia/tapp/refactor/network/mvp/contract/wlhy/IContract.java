/*
 * Declares the roles for fetching a contract URL for a shipping bill and transport id. The
 * presenter and the model take the same two ids, and the view receives the result as a plain
 * String through getContractUrl2View.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.wlhy;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IContract {

    interface IModel extends IBaseModel {
        Observable<JsonObject> getContractUrl(String shipbillid, String transportid);
    }

    interface IView extends IBaseMvpView {
        void getContractUrl2View(String data);
    }

    interface IPresenter extends IBasePresenter {
        void getContractUrl(String shipbillid, String transportid);
    }
}
