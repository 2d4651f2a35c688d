/*
 * Declares the model, view and presenter roles for loading driver information. The model's
 * getDriverInfo emits a raw JsonObject, but the view receives a PersonAuthenInfoEntity, so the
 * response has to be converted to that entity before getDriverInfoForView is called.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.PersonAuthenInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IPersonInfo {

    interface IModel extends IBaseModel {
        Observable<JsonObject> getDriverInfo();
    }

    interface IView extends IBaseMvpView {
        void getDriverInfoForView(PersonAuthenInfoEntity personAuthenInfoEntity);
    }

    interface IPresenter extends IBasePresenter {
        void getDriverInfo();
    }
}
