/*
 * Loads an oil card with no arguments: the presenter's getMyOilCard has the model fetch raw JSON
 * through an Observable, and the view receives the result as a typed OilCardInfo.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oilcard;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oilcard.OilCardInfo;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IMyOilcarcd {

    interface IView extends IBaseMvpView {
        void myOilCardInfo(OilCardInfo oilCardInfo);

    }

    interface IPresenter extends IBasePresenter {

        void getMyOilCard();
    }

    interface IModel extends IBaseModel {

        Observable<JsonObject> getMyOilCard();

    }
}
