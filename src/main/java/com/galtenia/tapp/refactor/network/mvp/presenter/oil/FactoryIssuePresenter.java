/*
 * Loads the factory issue balance list for a refreshable list screen built on
 * BaseRefreshPresenter. refresh makes one request with no page argument on the IO scheduler and
 * handles the result on the main thread. It closes the loading indicator matching the isFirst
 * flag, then passes the list through refreshData to setRefreshData; loadmore makes no request.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oil;

import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueListEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IFactoryIssue;
import com.galtenia.tapp.refactor.network.mvp.model.oil.FactoryIssueModel;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FactoryIssuePresenter extends BaseRefreshPresenter<IFactoryIssue.IModel,IFactoryIssue.IView> implements IFactoryIssue.IPresenter {

    public FactoryIssuePresenter(IFactoryIssue.IView mv) {
        super(mv);
    }

    @Override
    protected IFactoryIssue.IModel createModel() {
        return new FactoryIssueModel();
    }

    @Override
    public void loadmore() {

    }

    @Override
    public void refresh(final boolean isFirst) {
        if (!isBindMV){
            return;
        }
        // Only a first load shows the full-screen loading state. A later refresh shows nothing
        // here and is closed with finishRefresh instead.
        if (isFirst){
            mView.displayLoading(null);
        }
        mModel.getFactoryIssueBalance().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<FactoryIssueListEntity>() {
                    @Override
                    protected void onResponse(FactoryIssueListEntity responseData) {
                        if (isBindMV){
                            // isFirst is final so the callback can read it, and it picks the same
                            // indicator that was chosen before the request.
                            if (isFirst){
                                mView.concealAll();
                            }else {
                                mView.finishRefresh();
                            }

                            // list stays null when the response or its data is null, and that null
                            // is still passed to refreshData, so the view receives a result either
                            // way.
                            List list=null;
                            if (responseData!=null && responseData.getData()!=null){
                                list=responseData.getData();
                            }
                            mView.setRefreshData(refreshData(list));
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        // The indicator is closed only while bound, but error routing below
                        // happens regardless.
                        if (isBindMV) {
                            if (isFirst) {
                                mView.concealAll();
                            } else {
                                mView.finishRefresh();
                            }
                        }
                        // This uses the one-argument errorTransform2View, unlike the dialog-based
                        // requests in the other presenters.
                        errorTransform2View(e);
                    }
                });
    }
}
