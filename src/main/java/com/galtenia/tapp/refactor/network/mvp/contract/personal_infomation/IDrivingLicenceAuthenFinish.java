/*
 * Shows stored driving licence data: the presenter's queryDriverInfo pairs with the model's
 * queryDriver, whose raw JSON result reaches the view as a DrivingLicenseEntity through
 * getIdDriverInfo.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.DrivingLicenseEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IDrivingLicenceAuthenFinish {
    interface IView extends IBaseMvpView {
        void getIdDriverInfo(DrivingLicenseEntity entity);
    }

    interface IPresenter extends IBasePresenter {
        void queryDriverInfo();
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> queryDriver();
    }
}
