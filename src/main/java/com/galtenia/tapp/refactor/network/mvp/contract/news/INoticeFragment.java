/*
 * Contract for one page of notices filtered by title: presenter and model take the same title,
 * pagenum and pagesize arguments, the model returns raw JSON, and the view receives the page as a
 * NewsListBean of NoticeBean, the wrapper the news list fills with NewsInfoBean.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.news;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.news.NewsListBean;
import com.galtenia.tapp.refactor.network.entity.gson.news.NoticeBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface INoticeFragment {
    interface IView extends IBaseMvpView {
        void getnoticelistSuc(NewsListBean<NoticeBean> newsListBeans);
    }

    interface IPresenter extends IBasePresenter {
        void getnoticelist(String title, int pagenum, int pagesize);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getnoticelist(String title, int pagenum, int pagesize);
    }
}
