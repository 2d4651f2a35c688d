/*
 * Shows id card authentication results: the presenter's queryIdCardInfo pairs with the model's
 * queryIdCard, whose raw JSON reaches the view as an IdCardInfoEntity through getIdCardInfo.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.IdCardInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IAutnenFinish {
    interface IView extends IBaseMvpView {
        void getIdCardInfo(IdCardInfoEntity entity);
    }

    interface IPresenter extends IBasePresenter {
        void queryIdCardInfo();
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> queryIdCard();
    }
}
