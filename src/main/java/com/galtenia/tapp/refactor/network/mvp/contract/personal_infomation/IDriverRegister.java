/*
 * Driver registration and login password changes: getPublicData fetches PublicData for the view,
 * sendSms takes an int type and a phone, and the two update calls take a phone, a code and a new
 * password. getDriverRegister submits a String map, and the view receives a UserInfoEntity. Every
 * presenter method has a model method with the same name and arguments that returns raw JSON
 * through an Observable.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation;

import com.google.gson.JsonObject;
import com.galtenia.tapp.bean.UserInfoEntity;
import com.galtenia.tapp.core.bean.PublicData;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.Map;

import rx.Observable;

public interface IDriverRegister {

    interface IView extends IBaseMvpView {
        void getDriverRegisterView(UserInfoEntity userInfoEntity);

        void sendSmsSuc();

        void updatePwdSuc();

        void getPublicDataForView(PublicData publicData);
    }

    interface IPresenter extends IBasePresenter {
        void getPublicData();

        void sendSms(int type, String phone);

        /**
         * Has the same parameters as updateLoginPassword; in this contract the two differ only by
         * name.
         */
        void updateLoginPasswordEnencrypt(String phone, String code, String pwd);

        void updateLoginPassword(String phone, String code, String pwd);

        void getDriverRegister(Map<String, String> resultMap);
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> getPublicData();

        Observable<JsonObject> sendSms(int type, String phone);

        Observable<JsonObject> updateLoginPasswordEnencrypt(String phone, String code, String pwd);

        Observable<JsonObject> updateLoginPassword(String phone, String code, String pwd);

        Observable<JsonObject> getDriverRegister(Map<String, String> resultMap);
    }
}
