/*
 * Builds the complaint HTTP calls as Retrofit form posts and returns them as observables, leaving
 * scheduling and subscription to the presenter.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class MakeComplaintModel extends BaseModel implements IMakeComplaint.IModel {

    @Override
    public Observable<JsonObject> submitComplain(String transportno, String complainreason, String url,
                                                 String respondentnid, String respondentname, String respondentmobile) {
        // Each argument is sent as a form field under its own name. toevaltype and fromevaltype
        // are fixed here and never taken from the caller. When the presenter had no images to
        // upload, url arrives as an empty string, so the field is still present.
        return RetrofitAPI.getWlhyService().submitComplain(new FormBody.Builder()
                                                                   .add("transportno", transportno)
                                                                   .add("complainreason", complainreason)
                                                                   .add("url", url)
                                                                   .add("respondentnid", respondentnid)
                                                                   .add("respondentname", respondentname)
                                                                   .add("respondentmobile", respondentmobile)
                                                                   .add("toevaltype", "1")
                                                                   .add("fromevaltype", "2")
                                                                   .build());
    }

    @Override
    public Observable<JsonObject> getResToken() {
        // The argument 2 is passed through unchanged, and OpinionFeedbackModel makes the same
        // token call.
        return RetrofitAPI.getWlhyService().getResToken(2);
    }

    @Override
    public Observable<JsonObject> queryDetailComplain(String transportno) {
        // Only the transport number is posted; the presenter's observer reads the response as a
        // FeedbackBean.
        return RetrofitAPI.getWlhyService().queryDetailComplain(new FormBody.Builder()
                                                                        .add("transportno", transportno)
                                                                        .build());
    }
}
