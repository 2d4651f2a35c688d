/*
 * Model for the oil-card application: it uploads a picture through UploadImgModel's shared helper
 * and posts the filled form. It also fetches two kinds of init data, one of them keyed by a card
 * id.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oilcard;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oilcard.IApplyOilcard;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;

import java.util.Map;

import okhttp3.FormBody;

import rx.Observable;

public class ApplyOilcardModel extends BaseModel implements IApplyOilcard.IModel {

    @Override
    public Observable<JsonObject> uploadImg(String path) {
        // Reuses UploadImgModel.upload so both screens send to the same upload address with the
        // same part name.
        return UploadImgModel.upload(path);
    }

    @Override
    public Observable<JsonObject> applyCard(Map<String, String> resultMap) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> e : resultMap.entrySet()) {
            // Null values become empty strings before add, which does not accept null; without
            // this step a blank field would throw instead of posting.
            builder.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return RetrofitAPI.getOilService().cardapply(builder.build());
    }

    @Override
    public Observable<JsonObject> cardApplyInit() {
        return RetrofitAPI.getOilService().cardapplyinit();
    }

    @Override
    public Observable<JsonObject> cardapplychangeinit(String cardid) {
        return RetrofitAPI.getOilService().cardapplychangeinit(cardid);
    }
}
