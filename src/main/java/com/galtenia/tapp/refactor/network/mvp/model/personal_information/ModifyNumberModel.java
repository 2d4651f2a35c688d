/*
 * Changes the bound phone number. Both calls read the stored "TjId" from SPUtils, falling back to
 * "" when none is stored, and send it along with the new phone.
 */
package com.galtenia.tapp.refactor.network.mvp.model.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IModifyNumber;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import rx.Observable;

public class ModifyNumberModel extends BaseModel implements IModifyNumber.IModel {

    @Override
    public Observable<JsonObject> modify(String phone, String code) {
        return RetrofitAPI.getWlhyService().modifyNewNum(SPUtils.get("TjId",""),phone,code);
    }

    @Override
    public Observable<JsonObject> sendSmsEncrypt(String phone) {
        // The numbers 8 and 3 are fixed arguments to sendsmsEncrypt and are sent unchanged on
        // every call.
        return RetrofitAPI.getWlhyService().sendsmsEncrypt(8,phone,SPUtils.get("TjId",""),3);
    }
}
