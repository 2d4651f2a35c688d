/*
 * Model that uploads one picture as a multipart request. Its static upload helper is
 * package-visible, so ApplyOilcardModel can share it.
 */
package com.galtenia.tapp.refactor.network.mvp.model.oilcard;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.BaseModel;
import com.galtenia.tapp.refactor.network.mvp.contract.oilcard.IUploadImg;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.wall.local.ShareDataLocal;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class UploadImgModel extends BaseModel implements IUploadImg.IModel {

    @Override
    public Observable<JsonObject> uploadImg(String path) {
        return upload(path);
    }

    /** Sends the picture file to the res server's single-file upload; the reply's data is the picture's address. */
    static Observable<JsonObject> upload(String path) {
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        // The address is the stored res server base plus uploadsingle, so the base must end with a
        // slash; a base of .../res/ gives .../res/uploadsingle.
        return RetrofitAPI.getOilService().uploadSingleFile(ShareDataLocal.getInstance().getResServerUrl() + "uploadsingle", part);
    }
}
