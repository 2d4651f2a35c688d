/*
 * Fetches one page of complaint records as raw JSON, tagged with DataUtil.getTjId() under
 * complaintjid. The page goes as text and the page size is fixed at 10, so page 1 posts pagenum
 * "1" and pagesize "10".
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.util.DataUtil;

import okhttp3.FormBody;

import rx.Observable;

public class ComplainHistoryModel extends BaseModel implements IComplainHistory.IModel {

    @Override
    public Observable<JsonObject> queryComplainList(int page) {
        return RetrofitAPI.getWlhyService().queryComplainList(new FormBody.Builder()
                .add("complaintjid", DataUtil.getTjId())
                .add("pagenum", String.valueOf(page))
                .add("pagesize", "10")
                .build());
    }
}
