/*
 * Groups the calls a transfer screen makes: bind status, the account name of a target tjid, the
 * balance, and a password check. Each call wraps its inputs in a form body when it needs one and
 * returns the JSON reply.
 */
package com.galtenia.tapp.refactor.network.mvp.model;

import com.google.gson.JsonObject;
import com.galtenia.tapp.core.widget.versionupdate.utils.MD5Util;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.ITransferAccounts;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.util.DataUtil;

import okhttp3.FormBody;

import rx.Observable;

public class TransferAccountsModel extends BaseModel implements ITransferAccounts.IModel {

    @Override
    public Observable<JsonObject> queryBindStatus() {
        // The tjid comes from DataUtil.getTjId(), not from the caller.
        return RetrofitAPI.getPay2Service().queryBindStatus(new FormBody.Builder()
                .add("tjid", DataUtil.getTjId())
                .build());
    }

    @Override
    public Observable<JsonObject> queryAccountName(String tjid) {
        // This call goes to the user service rather than the pay service, and the tjid is the one
        // the caller passes in.
        return RetrofitAPI.getUserService().queryAccountName(new FormBody.Builder()
                .add("tjid", tjid)
                .build());
    }

    @Override
    public Observable<JsonObject> queryAccountBalance() {
        return RetrofitAPI.getPay2Service().queryAccountBalance();
    }

    @Override
    public Observable<JsonObject> verifyOldPassword(String password) {
        // The password passes through MD5Util.MD5 before it is sent as oldpass.
        return RetrofitAPI.getPay2Service().verifyOldPassword(new FormBody.Builder()
                .add("oldpass", MD5Util.MD5(password))
                .build());
    }
}
