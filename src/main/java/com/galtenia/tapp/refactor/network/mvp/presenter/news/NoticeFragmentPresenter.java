/*
 * Loads one page of notices, filtered by a title string, and passes that page to the bound view.
 * getnoticelist runs the model's request on an IO thread and observes on the Android main thread.
 * It reports either the unwrapped NewsListBean of NoticeBean or the error. No loading dialog is
 * shown for this request.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.news;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.news.NewsListBean;
import com.galtenia.tapp.refactor.network.entity.gson.news.NoticeBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.news.INoticeFragment;
import com.galtenia.tapp.refactor.network.mvp.model.news.NoticeFragmentModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoticeFragmentPresenter extends BasePresenter<INoticeFragment.IModel, INoticeFragment.IView> implements INoticeFragment.IPresenter {

    public NoticeFragmentPresenter(INoticeFragment.IView rootView) {
        super(rootView);
    }

    @Override
    protected INoticeFragment.IModel createModel() {
        return new NoticeFragmentModel();
    }

    @Override
    public void getnoticelist(String title, int pagenum, int pagesize) {
        // Requests start only while isBindMV is true. title, pagenum and pagesize are forwarded to
        // the model unchanged.
        if(isBindMV){
            mModel.getnoticelist(title,pagenum,pagesize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<NewsListBean<NoticeBean>>() {
                        @Override
                        protected void onResponse(DataResponse<NewsListBean<NoticeBean>> response) {
                            // Rechecked because the response can arrive after the view has been
                            // unbound.
                            if(isBindMV){
                                mView.getnoticelistSuc(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            // Failures are handed to the inherited errorTransform2View together
                            // with the flag true.
                            errorTransform2View(e,true);
                        }
                    });
        }
    }
}
