/*
 * A single pass-through: the balance comes from the oil service's getfactorycouponsbalance call
 * with no arguments, form body or state, and its Observable goes back to the caller unchanged.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oil;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IFactoryIssue;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class FactoryIssueModel extends BaseModel implements IFactoryIssue.IModel {

    @Override
    public Observable<JsonObject> getFactoryIssueBalance() {
        return RetrofitAPI.getOilService().getfactorycouponsbalance();
    }

}
