package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.bind_card.BankCardInfo;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.IdCardInfoEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IBindBankCardPerson {
    interface IView extends IBaseMvpView {
        /**
         * desc：银行卡
         */
        String getEtAccountName();

        /**
         * desc：手机号
         */
        String getEtPhone();

        /**
         * Receives the ID-card data fetched by getRealName.
         */
        void getName(IdCardInfoEntity infoEntity);

        void getCardInfoForView(BankCardInfo bankCardInfo);

        void bindBankCardFirst2View(String msg, String bankNumber, int bankType);

        void onFailedHint();
    }

    interface IPresenter extends IBasePresenter {
        void getRealName();

        void queryCardInfo();

        /**
         * Order here is name, phone, card number, unlike IBindBankCard; all are Strings, so a swap
         * compiles.
         */
        void bindBankCardFirst(String etAccountName, String etPhone, String bankNumber);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getRealName();

        /**
         * Needs an ID-card number, while queryCardInfo takes none; the presenter has to supply it.
         */
        Observable<JsonObject> getBankInfo(String idcard);

        Observable<JsonObject> bindBankCardFirst(String accountName, String phone, String bankNumber);
    }
}
