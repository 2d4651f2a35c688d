/*
 * Contract for loading the detail of one oil trade by id: presenter and model both take the id,
 * the model returns raw JSON, and the view receives a list of OilTradeDetailEntity rather than a
 * single entity.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilTradeDetailEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface IOilRecordDetail {
    interface IView extends IBaseMvpView {
        void getDetailForView(List<OilTradeDetailEntity> list);
    }

    interface IPresenter extends IBasePresenter {
        void getDetail(String id);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getDetail(String id);
    }
}
