package com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

/**
 * Contract for changing the phone number. It sends a code to the new number, then submits the code
 * and the number.
 */
public interface IModifyNumber {
    interface IView extends IBaseMvpView {
        void sendSmsSuc();

        void modifySucForView();
    }

    interface IPresenter extends IBasePresenter {
        void sendSmsEncrypt(String phone);

        /**
         * Takes the new phone first and the code second, in the same order as the model's modify.
         */
        void modify(String phone, String code);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> sendSmsEncrypt(String newPhone);

        Observable<JsonObject> modify(String phone, String code);
    }
}
