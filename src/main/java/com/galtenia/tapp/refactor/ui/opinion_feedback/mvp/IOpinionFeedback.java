/*
 * Defines the contracts for sending general feedback with optional images. The presenter reads the
 * suggestion text, the type and the local image paths from the view, while the model posts the
 * form and fetches an upload token.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface IOpinionFeedback {

    interface IModel extends IBaseModel {

        Observable<JsonObject> submitFeedback(String suggest, String url, String type);

        Observable<JsonObject> getResToken();
    }

    interface IView extends IBaseMvpView {

        void submitFeedback2View();

        String getSuggest();

        List<String> getUrls();

        String getType();
    }

    interface IPresenter extends IBasePresenter {

        void submitFeedback();
    }
}
