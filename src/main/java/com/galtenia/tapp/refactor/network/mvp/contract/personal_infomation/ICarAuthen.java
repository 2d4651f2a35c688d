/*
 * Vehicle authentication: the presenter gets a QnyTokenEntity for the view, and authenCar submits
 * the collected fields as a String map. Both model methods return raw JSON through an Observable,
 * and the view learns of success through authenSucForView, which carries no data.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.Map;

import rx.Observable;

public interface ICarAuthen {

    interface IView extends IBaseMvpView {
        void authenSucForView();  //下一步

        void getToken(QnyTokenEntity token);
    }

    interface IPresenter extends IBasePresenter {
        void getQNYToken();

        void authenCar(Map<String, String> resultMap);

    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> getQNYToken();

        Observable<JsonObject> authenCar(Map<String, String> resultMap);
    }
}
