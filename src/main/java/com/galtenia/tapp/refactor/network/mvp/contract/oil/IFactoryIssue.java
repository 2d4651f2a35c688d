/*
 * Contract for a refreshable list of factory-issued balance items; view and presenter add nothing
 * to the refresh base, and the model's only call takes no page or filter argument.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;

import rx.Observable;

public interface IFactoryIssue {
    interface IView extends IRefreshView<FactoryIssueEntity.DataBean> {

    }

    interface IPresenter extends IRefreshPresenter {

    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> getFactoryIssueBalance();
    }
}
