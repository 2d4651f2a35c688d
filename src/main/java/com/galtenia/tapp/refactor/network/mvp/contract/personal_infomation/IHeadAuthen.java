/*
 * Head photo authentication: the presenter gets a QnyTokenEntity for the view, authenHead submits
 * headphoto and handidcardphoto as Strings, and queryHeadInfo loads existing data that reaches the
 * view as a HeadInfoEntity. The presenter's queryHeadInfo pairs with the model's queryHead, and
 * every model call returns raw JSON through an Observable.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.HeadInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IHeadAuthen {
    interface IView extends IBaseMvpView {
        void authenSucForView();  //下一步

        void getToken(QnyTokenEntity token);
        void getIdHeadInfo(HeadInfoEntity entity);
    }

    interface IPresenter extends IBasePresenter {
        void getQNYToken();

        void authenHead(String headphoto, String handidcardphoto);

        void queryHeadInfo();
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> getQNYToken();

        Observable<JsonObject> authenHead(String headphoto, String handidcardphoto);

        Observable<JsonObject> queryHead(); // 头像认证信息查询接口
    }
}
