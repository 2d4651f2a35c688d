/*
 * Returns the common service's Observable for the news class list. There are no arguments, no form
 * body and no state, so each call is a plain pass-through.
 */
package com.galtenia.tapp.refactor.network.mvp.model.news;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.news.INews;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class NewsModel extends BaseModel implements INews.IModel {

    @Override
    public Observable<JsonObject> getnewsclass() {
        return RetrofitAPI.getCommonService().getnewsclass();
    }
}
