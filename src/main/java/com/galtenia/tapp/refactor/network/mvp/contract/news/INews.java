/*
 * Contract for loading the news classes: getnewsclass takes no arguments in presenter or model,
 * the model returns raw JSON, and the view's getnewsclassSuc receives the classes as a list of
 * NewsBean.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.news;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.news.NewsBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface INews {
    interface IView extends IBaseMvpView {
        void getnewsclassSuc(List<NewsBean> titleBeans);
    }

    interface IPresenter extends IBasePresenter {
        void getnewsclass();
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getnewsclass();
    }
}
