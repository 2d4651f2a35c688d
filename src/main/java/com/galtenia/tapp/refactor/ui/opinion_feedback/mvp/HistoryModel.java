/*
 * Fetches one page of feedback records as raw JSON, sending DataUtil.getTjId() as feedbacktjid
 * with the page as text and a fixed size of 10. Page 2 posts pagenum "2" and pagesize "10".
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.util.DataUtil;

import okhttp3.FormBody;

import rx.Observable;

public class HistoryModel extends BaseModel implements IHistory.IModel {

    @Override
    public Observable<JsonObject> queryFeedbackList(int page) {
        return RetrofitAPI.getWlhyService().queryFeedbackList(new FormBody.Builder()
                .add("feedbacktjid", DataUtil.getTjId())
                .add("pagenum", String.valueOf(page))
                .add("pagesize", "10")
                .build());
    }
}
