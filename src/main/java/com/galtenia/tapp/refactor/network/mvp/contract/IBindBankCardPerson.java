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

        void bindBankCardFirst2View(String identify, String hintMsg, int type);

        void onFailedHint();
    }

    interface IPresenter extends IBasePresenter {
        void getRealName();

        void queryCardInfo();

        /**
         * Order here is phone, card number, bank name, unlike IBindBankCard; all are Strings, so a
         * swap compiles.
         */
        void bindBankCardFirst(String phone, String cardNumber, String bankName);
    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getRealName();

        /**
         * Needs the card number, while queryCardInfo takes none; the presenter has to supply it.
         */
        Observable<JsonObject> getBankInfo(String cardNumber);

        Observable<JsonObject> bindBankCardFirst(String phone, String cardNumber, String bankName);
    }
}
