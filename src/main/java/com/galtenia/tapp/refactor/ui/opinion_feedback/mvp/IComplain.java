/*
 * Declares the contracts for the complaint waybill list: a model that returns one page as raw
 * JSON, and view and presenter types that add nothing to the refresh base interfaces.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.ComplainBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;

import rx.Observable;

public interface IComplain {

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryWaybillList(int page);
    }

    interface IView extends IRefreshView<ComplainBean> {

    }

    interface IPresenter extends IRefreshPresenter {

    }
}
