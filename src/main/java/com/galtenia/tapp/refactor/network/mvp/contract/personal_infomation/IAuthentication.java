/*
 * Identity card authentication: the presenter fetches a QnyTokenEntity for the view, submits the
 * authentication fields as a String map, and queries stored id card info for display. The model
 * returns raw JSON for each call, and the presenter's queryIdCardInfo pairs with the model's
 * queryIdCard even though their names differ.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.IdCardInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.Map;

import rx.Observable;

public interface IAuthentication {

    interface IView extends IBaseMvpView {
        void authenSucForView();  //下一步

        void getToken(QnyTokenEntity token);

        void getIdCardInfo(IdCardInfoEntity entity);
    }

    interface IPresenter extends IBasePresenter {
        void authenIdCard(Map<String, String> params);

        void getQNYToken();

        void queryIdCardInfo();
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> authenIdCard(Map<String, String> params);

        Observable<JsonObject> getQNYToken();

        Observable<JsonObject> queryIdCard();
    }
}
