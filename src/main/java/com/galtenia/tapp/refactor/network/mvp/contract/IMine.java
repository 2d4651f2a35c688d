/*
 * Contract for a screen that shows whether the driver is certified and shows the driver's details
 * as a PersonAuthenInfoEntity.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.PersonAuthenInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IMine {
    interface IView extends IBaseMvpView {
        /**
         * desc：司机认证状态
         */
        void queryCertification2View(boolean isCertification);

        /**
         * Receives the whole entity rather than single fields, so the view picks what it shows.
         */
        void getMainDriverForView(PersonAuthenInfoEntity personAuthenInfoEntity);

    }

    interface IPresenter extends IBasePresenter {
        /**
         * desc：司机认证状态
         */
        void queryCertification();

        void getmaindriver();


    }

    /**
     * Only getmaindriver has a model call; no model method is declared for queryCertification.
     */
    interface IModel extends IBaseModel {

        /**
         * desc：获取司机实名认证资料
         */
        Observable<JsonObject> getmaindriver();
    }
}
