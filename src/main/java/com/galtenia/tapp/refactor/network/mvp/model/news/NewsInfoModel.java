package com.galtenia.tapp.refactor.network.mvp.model.news;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.news.INewInfo;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class NewsInfoModel extends BaseModel implements INewInfo.IModel {

    /**
     * The column id and paging go straight to the common service as arguments; no form body is
     * built here.
     */
    @Override
    public Observable<JsonObject> getnewslist(String classid, int pagenum, int pagesize) {
        return RetrofitAPI.getCommonService().getnewslist(classid, pagenum, pagesize);
    }
}
