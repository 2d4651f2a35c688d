/*
 * Declares the roles for submitting an address clock-in for a waybill. The view exposes the ids,
 * address, card number, reason and type through getters, and signals completion through
 * addressClock2View. The model also declares getResToken, a separate call with no arguments.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.wlhy;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface IAddressClock {

    interface IModel extends IBaseModel {
        Observable<JsonObject> getResToken();

        /**
         * urls is a single String here, while the presenter's addressClock takes a List<String>,
         * so the list must be combined into one string before this call.
         */
        Observable<JsonObject> addressClock(String shippingnotenumber, String shipbillid, String longitudedegree, String latitudedegree, String status, String carid,
                                            String urls, String reason);
    }

    interface IView extends IBaseMvpView {
        void addressClock2View();

        String getWaybillId();

        String getBookingNoteId();

        String getAddress();

        String getCardNumber();

        String getReason();

        /**
         * getType returns an int, while addressClock takes its status as a String.
         */
        int getType();
    }

    interface IPresenter extends IBasePresenter {
        void addressClock(String shippingnotenumber, String shipbillid, String longitudedegree, String latitudedegree, String status, String carid, List<String> urls, String reason);
    }
}
