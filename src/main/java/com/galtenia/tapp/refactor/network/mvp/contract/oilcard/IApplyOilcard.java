package com.galtenia.tapp.refactor.network.mvp.contract.oilcard;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oilcard.CardDetailInfo;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import java.util.Map;

import rx.Observable;

/**
 * Contract for the oil card application screen: the view, its presenter and a model that returns
 * raw JSON.
 */
public interface IApplyOilcard {

    interface IView extends IBaseMvpView {
        /**
         * 许可证-新申请-初始化页接口
         *
         * @param cardDetailInfo
         */
        void applySuc(CardDetailInfo cardDetailInfo);

        void applyFail(String err);

        /**
         * Receives the URL of an uploaded image, as the result of the presenter's uploadImg.
         */
        void getImgUrl(String url);

        /**
         * Receives the card details loaded by cardapplychangeinit for an existing card id.
         */
        void changeInitSuc(CardDetailInfo changeInitSuc);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * 图片上传
         *
         * @param path
         */
        void uploadImg(String path);

        /**
         * 提交申请
         *
         * @param resultMap
         */
        void applyCard(Map<String, String> resultMap);

        /**
         * 加载卡片数据
         */
        void cardApplyInit();

        void cardapplychangeinit(String cardid);
    }

    interface IModel extends IBaseModel {
        /**
         * 图片上传
         *
         * @return
         */
        Observable<JsonObject> uploadImg(String path);

        /**
         * 提交申请
         *
         * @param resultMap
         * @return
         */
        Observable<JsonObject> applyCard(Map<String, String> resultMap);

        /**
         * 加载卡片数据
         *
         * @return
         */
        Observable<JsonObject> cardApplyInit();

        /**
         * Loads the data for changing the application of the given card id.
         */
        Observable<JsonObject> cardapplychangeinit(String cardid);
    }
}
