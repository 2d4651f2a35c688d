/*
 * Handles login: login submits a String map and a successful result reaches the view as a
 * UserInfoEntity, while sendSms takes only a phone and getPublicData loads PublicData. Failures
 * have their own callbacks: errorHint takes a message, loginErrorScant a LoginErrorEntity, and
 * sendFail an SmsEntity. Each presenter call has a model method of the same name that returns raw
 * JSON through an Observable.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation;

import com.google.gson.JsonObject;
import com.galtenia.tapp.bean.UserInfoEntity;
import com.galtenia.tapp.core.bean.PublicData;
import com.galtenia.tapp.refactor.network.entity.gson.user_service.LoginErrorEntity;
import com.galtenia.tapp.refactor.network.entity.gson.user_service.SmsEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.Map;

import rx.Observable;

public interface ILogin {

    interface IView extends IBaseMvpView {

        /**
         * Takes no arguments and has no presenter or model counterpart in this contract.
         */
        void getMultiNumber();

        void errorHint(String message);

        void loginView(UserInfoEntity userInfoEntity);

        void loginErrorScant(LoginErrorEntity entity);

        void sendFail(SmsEntity smsEntity);

        void sendSmsSuc();

        void getPublicDataForView(PublicData pub);
    }

    interface IPresenter extends IBasePresenter {
        void login(Map<String, String> resultMap);

        void sendSms(String phone);

        void getPublicData();
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> login(Map<String, String> resultMap);

        Observable<JsonObject> sendSms(String phone);

        Observable<JsonObject> getPublicData();

    }

}
