/*
 * Fetches one page of waybills for the complaint list as raw JSON from getWlhyMainService, unlike
 * the other models here, which use getWlhyService.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class ComplainModel extends BaseModel implements IComplain.IModel {

    @Override
    public Observable<JsonObject> queryWaybillList(int page) {
        // Keys are camelCase here (pageNum, pageSize) and roleType is fixed at "2". Page 4 posts
        // pageNum "4" and pageSize "10".
        return RetrofitAPI.getWlhyMainService().queryComplainWaybillList(new FormBody.Builder()
                .add("pageNum", String.valueOf(page))
                .add("pageSize", "10")
                .add("roleType", "2")
                .build());
    }
}
