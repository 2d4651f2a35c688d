/*
 * Groups the model, view and presenter contracts for the appraisal list. The view adds a header
 * callback and supplies the type code that the model uses to pick its endpoint.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.AppraiseBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;
import com.galtenia.tapp.refactor.ui.opinion_feedback.AppraiseFragment;

import rx.Observable;

public interface IAppraise {

    interface IModel extends IBaseModel {

        Observable<JsonObject> queryAppraiseList(int type, int page);
    }

    interface IView extends IRefreshView<AppraiseBean> {

        void headInfo2View(AppraiseFragment.HeadInfo headInfo);

        /**
         * Read on every request; 0 selects queryMyAppraiseList in AppraiseModel.
         */
        int getType();
    }

    interface IPresenter extends IRefreshPresenter {

    }
}
