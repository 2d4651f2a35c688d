/*
 * Chooses a payee in two steps: searchUser sends a keyword and the view receives the matching
 * OnBehalfOfThePayeeBean list, then SettingUser sends the chosen remitteeTjid and the view is
 * called without data. Each presenter call has a model counterpart of the same name that returns
 * raw JSON through an Observable.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.payee;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.payee.OnBehalfOfThePayeeBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.List;

import rx.Observable;

public interface ISetPayee {

    interface IView extends IBaseMvpView {
        void searchUserForView(List<OnBehalfOfThePayeeBean> onBehalfOfThePayeeBeans);

        void SettingUserForView();
    }

    interface IPresenter extends IBasePresenter {
        /**
         * 通过手机号或身份证号，精确搜索收款人信息
         */
        void searchUser(String keyword);

        /**
         * 指定某收款人为本人预设人，该收款人确认以后即可被本人预设
         */
        void SettingUser(String remitteeTjid);
    }

    interface IModel extends IBaseModel {
        /**
         * 通过手机号或身份证号，精确搜索收款人信息
         *
         * @return
         */
        Observable<JsonObject> searchUser(String keyword);

        /**
         * 指定某收款人为本人预设人，该收款人确认以后即可被本人预设
         *
         * @return
         */
        Observable<JsonObject> SettingUser(String remitteeTjid);
    }
}
