/*
 * Contract for one page of news in a class: presenter and model take the same classid, pagenum and
 * pagesize arguments, the model returns raw JSON, and the view receives the page as a NewsListBean
 * of NewsInfoBean.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.news;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.news.NewsInfoBean;
import com.galtenia.tapp.refactor.network.entity.gson.news.NewsListBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface INewInfo {
    interface IView extends IBaseMvpView {
        void getnewslistSuc(NewsListBean<NewsInfoBean> newsListBeans);
    }

    interface IPresenter extends IBasePresenter {
        void getnewslist(String classid, int pagenum, int pagesize);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getnewslist(String classid, int pagenum, int pagesize);
    }
}
