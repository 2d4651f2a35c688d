/*
 * Loads one page of news items for a news class and hands that page to the bound view. The model
 * from createModel builds the request. getnewslist runs it on an IO thread and delivers the result
 * on the Android main thread. It then passes either the unwrapped NewsListBean of NewsInfoBean or
 * the error back to the view.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.news;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.news.NewsInfoBean;
import com.galtenia.tapp.refactor.network.entity.gson.news.NewsListBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.news.INewInfo;
import com.galtenia.tapp.refactor.network.mvp.model.news.NewsInfoModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsInfoPresenter extends BasePresenter<INewInfo.IModel, INewInfo.IView> implements INewInfo.IPresenter {

    public NewsInfoPresenter(INewInfo.IView rootView) {
        super(rootView);
    }

    @Override
    protected INewInfo.IModel createModel() {
        return new NewsInfoModel();
    }

    @Override
    public void getnewslist(String classid, int pagenum, int pagesize) {
        // Nothing is requested while isBindMV is false, so a call made before binding or after
        // unbinding does nothing at all.
        if(isBindMV){
            mModel.getnewslist(classid,pagenum,pagesize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<NewsListBean<NewsInfoBean>>() {
                        @Override
                        protected void onResponse(DataResponse<NewsListBean<NewsInfoBean>> response) {
                            // Checked again because the view may have been unbound while the
                            // request was in flight.
                            if(isBindMV){
                                mView.getnewslistSuc(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            errorTransform2View(e,true);
                        }
                    });
        }
    }
}
