/*
 * Declares the contracts for the complaint history list, whose rows are FeedbackBean items. Only
 * the model adds a method, which takes a page number and returns raw JSON.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.FeedbackBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;

import rx.Observable;

public interface IComplainHistory {

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryComplainList(int page);
    }

    interface IView extends IRefreshView<FeedbackBean> {

    }

    interface IPresenter extends IRefreshPresenter {

    }
}
