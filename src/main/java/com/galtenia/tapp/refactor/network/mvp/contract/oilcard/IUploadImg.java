/*
 * Uploads an image by path: the presenter passes the path to the model, which returns the response
 * as raw JSON, and the view gets back only the resulting URL string.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oilcard;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IUploadImg {
    interface IView extends IBaseMvpView {


        void getImgUrl(String url);
    }

    interface IPresenter extends IBasePresenter {
        void uploadImg(String path);
    }

    interface IModel extends IBaseModel {

        /**
         * 上传图片
         *
         * @return
         */
        Observable<JsonObject> uploadImg(String path);
    }
}
