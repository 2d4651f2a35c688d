/*
 * Sends the feedback form and fetches an upload token as Retrofit observables for
 * OpinionFeedbackPresenter to schedule and subscribe.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class OpinionFeedbackModel extends BaseModel implements IOpinionFeedback.IModel {

    @Override
    public Observable<JsonObject> submitFeedback(String suggest, String url, String type) {
        // The comma-joined image addresses go under the field name urls, whereas the complaint
        // form uses url. The value is an empty string when no image was attached.
        return RetrofitAPI.getWlhyService().submitFeedback(new FormBody.Builder()
                                                                   .add("suggest", suggest)
                                                                   .add("urls", url)
                                                                   .add("type", type)
                                                                   .build());
    }

    @Override
    public Observable<JsonObject> getResToken() {
        return RetrofitAPI.getWlhyService().getResToken(2);
    }
}
