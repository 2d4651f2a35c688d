/*
 * The presenter gets a QnyTokenEntity for the view, authenDriver sends both photos as Strings, and
 * queryDriverInfo loads saved licence data that reaches the view as a DrivingLicenseEntity. The
 * presenter's queryDriverInfo pairs with the model's queryDriver, and each model call returns raw
 * JSON through an Observable.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.DrivingLicenseEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

/**
 * Contract for driving licence authentication from a licence photo and a qualification
 * certificate photo, uploaded with a QNY token.
 */
public interface IDrivingLicenceAuthen {

    interface IView extends IBaseMvpView {
        void authenSucForView();  //下一步

        void getToken(QnyTokenEntity token);
        void getIdDriverInfo(DrivingLicenseEntity entity);
    }

    interface IPresenter extends IBasePresenter {
        void getQNYToken();

        /**
         * The licence photo comes first and the certificate photo second, in the same order as the
         * model's authenDriver.
         */
        void authenDriver( String lisencephoto, String certifphoto);
        void queryDriverInfo();
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> getQNYToken();

        Observable<JsonObject> authenDriver(String lisencephoto, String certifphoto);
        Observable<JsonObject> queryDriver();
    }
}
