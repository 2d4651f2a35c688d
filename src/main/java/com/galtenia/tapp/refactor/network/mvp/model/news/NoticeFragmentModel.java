package com.galtenia.tapp.refactor.network.mvp.model.news;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.news.INoticeFragment;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class NoticeFragmentModel extends BaseModel implements INoticeFragment.IModel {

    /**
     * Same call shape as getnewslist. Title, page number and page size are passed through
     * unchanged.
     */
    @Override
    public Observable<JsonObject> getnoticelist(String title, int pagenum, int pagesize) {
        return RetrofitAPI.getCommonService().getnoticelist(title, pagenum, pagesize);
    }
}
