/*
 * Fetches one page of appraisal records as raw JSON for AppraisePresenter, picking one of two
 * endpoints of the same service by a type code.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class AppraiseModel extends BaseModel implements IAppraise.IModel {

    @Override
    public Observable<JsonObject> queryAppraiseList(int type, int page) {
        // Type 0 goes to queryMyAppraiseList and any other value to queryReleaseAppraiseList. Both
        // send the page as text with a fixed size of 10, so type 0 and page 2 post pagenum "2" and
        // pagesize "10".
        if (type == 0) {
            return RetrofitAPI.getWlhyService().queryMyAppraiseList(new FormBody.Builder()
                    .add("pagenum", String.valueOf(page))
                    .add("pagesize", "10")
                    .build());
        } else {
            return RetrofitAPI.getWlhyService().queryReleaseAppraiseList(new FormBody.Builder()
                    .add("pagenum", String.valueOf(page))
                    .add("pagesize", "10")
                    .build());
        }
    }
}
