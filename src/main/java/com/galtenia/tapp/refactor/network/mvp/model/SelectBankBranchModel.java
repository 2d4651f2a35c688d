/*
 * Asks the pay service for branches of one bank that match a keyword, and returns the reply as raw
 * JSON for the presenter.
 */
package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.ISelectBankBranch;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import okhttp3.FormBody;

import rx.Observable;

public class SelectBankBranchModel extends BaseModel implements ISelectBankBranch.IModel {

    @Override
    public Observable<JsonObject> queryBankNode(String bankNo, String keyword) {
        // The form always carries count "50", and callers have no way to change it. The bankno and
        // keyword values are sent as given.
        return RetrofitAPI.getPay2Service().queryBankNode(new FormBody.Builder().add("bankno", bankNo)
                .add("keyword", keyword)
                .add("count", "50")
                .build());
    }

}
