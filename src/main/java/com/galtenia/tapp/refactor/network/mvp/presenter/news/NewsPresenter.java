/*
 * Fetches the list of news classes while a loading dialog is shown. The response arrives as a raw
 * Gson JsonObject. Its "list" array is written back to JSON text and parsed into NewsBean objects
 * before the view gets them.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.news;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.news.NewsBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.news.INews;
import com.galtenia.tapp.refactor.network.mvp.model.news.NewsModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsPresenter extends BasePresenter<INews.IModel, INews.IView> implements INews.IPresenter {

    public NewsPresenter(INews.IView rootView) {
        super(rootView);
    }

    @Override
    protected INews.IModel createModel() {
        return new NewsModel();
    }

    @Override
    public void getnewsclass() {
        if(isBindMV){
            // The dialog opened here is closed in onResponse, when the view is still bound, and in
            // onFailed.
            mView.showLoadingDialog(null);
            mModel.getnewsclass()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<JsonObject>() {
                        @Override
                        protected void onResponse(DataResponse<JsonObject> response) {
                            if(isBindMV){
                                mView.dismissLoadingDialog();
                                // The array is turned back into JSON text so Gson can map it onto
                                // NewsBean. For example, a response of {"list":[{...},{...}]}
                                // yields a List<NewsBean> with two elements.
                                String list = response.getData().getAsJsonArray("list").toString();
                                // The anonymous TypeToken subclass keeps the generic element type
                                // at runtime, which List.class alone would lose to type erasure.
                                mView.getnewsclassSuc(new Gson().fromJson(list,new TypeToken<List<NewsBean>>(){}.getType()));
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            mView.dismissLoadingDialog();
                            errorTransform2View(e,true);
                        }
                    });
        }
    }
}
