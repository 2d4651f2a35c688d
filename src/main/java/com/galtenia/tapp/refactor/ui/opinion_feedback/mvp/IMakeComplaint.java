/*
 * Defines the model, view and presenter contracts for submitting a complaint about a transport and
 * for loading an existing complaint. The presenter reads the form fields and local image paths
 * from the view. When images exist, it asks the model for an upload token first. It reports
 * results back through the view's two callback methods.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.FeedbackBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface IMakeComplaint {

    interface IModel extends IBaseModel {

        /**
         * url carries the comma-joined addresses of the uploaded images, or an empty string when
         * no image was attached.
         */
        Observable<JsonObject> submitComplain(String transportno, String complainreason, String url,
                                              String respondentnid, String respondentname, String respondentmobile);

        Observable<JsonObject> getResToken();

        Observable<JsonObject> queryDetailComplain(String transportno);
    }

    interface IView extends IBaseMvpView {

        void submitComplain2View();

        void queryDetailComplain2View(FeedbackBean feedbackBean);

        String getTransportno();

        String getComplainreason();

        List<String> getUrls();

        String getRespondentnid();

        String getRespondentname();

        String getRespondentmobile();
    }

    interface IPresenter extends IBasePresenter {

        void submitComplain();

        void queryDetailComplain(String transportno);
    }
}
