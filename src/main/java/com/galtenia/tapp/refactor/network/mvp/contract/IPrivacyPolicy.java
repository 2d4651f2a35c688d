/*
 * Contract for fetching the privacy-policy URL: the presenter starts the request, the model
 * returns raw JSON, and the view receives the URL as a String.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IPrivacyPolicy {
    /**
     * The view gets only the URL text, so loading the page is left to the view.
     */
    interface IView extends IBaseMvpView {
        /**
         * desc：获取隐私政策的url
         */
        void privacyPolicyUrl2View(String url);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * desc：获取隐私政策的url
         */
        void getPrivacyPolicyUrl();
    }

    interface IModel extends IBaseModel {
        /**
         * desc：获取隐私政策的url
         */
        Observable<JsonObject> getPrivacyPolicyUrl();
    }
}
