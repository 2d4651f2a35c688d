/*
 * Loads a paged complaint history into a refreshable list. refresh resets paging through the base
 * class and fetches again, while loadmore fetches currentPage and appends via loadMoreData.
 * Network work runs on the IO scheduler and results arrive on the Android main thread. Every view
 * call is guarded by isBindMV, checked both before the request and in each callback, since the
 * view can detach mid-request.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.FeedbackBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComplainHistoryPresenter extends BaseRefreshPresenter<IComplainHistory.IModel, IComplainHistory.IView> implements IComplainHistory.IPresenter {

    public ComplainHistoryPresenter(IComplainHistory.IView view) {
        super(view);
    }

    @Override
    protected IComplainHistory.IModel createModel() {
        return new ComplainHistoryModel();
    }

    /**
     * When isFirst is true, the full loading display is shown and later cleared by concealAll.
     * Otherwise only the refresh indicator is stopped, by finishRefresh, on success and failure
     * alike.
     */
    @Override
    public void refresh(final boolean isFirst) {
        // The reset happens before the bound check, so paging restarts even if no request is sent.
        resetPage();
        if (isBindMV) {
            if (isFirst)
                mView.displayLoading(null);
            mModel.queryComplainList(currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CommonListBean<FeedbackBean>>() {
                        @Override
                        protected void onResponse(DataResponse<CommonListBean<FeedbackBean>> response) {
                            if (isBindMV) {
                                if (isFirst)
                                    mView.concealAll();
                                else mView.finishRefresh();
                                // A null response or null data leaves the list untouched, although
                                // the loading state above has already been cleared.
                                if (response != null && response.getData() != null)
                                    mView.setRefreshData(refreshData(response.getData().getList()));
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                if (isFirst)
                                    mView.concealAll();
                                else mView.finishRefresh();
                            }
                            // Called whether or not the view is still bound.
                            errorTransform2View(e);
                        }
                    });
        }
    }

    /**
     * Unlike refresh, this leaves currentPage as it is and shows no loading display.
     * finishLoadmore ends the load-more indicator whether the call succeeds or fails.
     */
    @Override
    public void loadmore() {
        if (isBindMV) {
            mModel.queryComplainList(currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CommonListBean<FeedbackBean>>() {
                        @Override
                        protected void onResponse(DataResponse<CommonListBean<FeedbackBean>> response) {
                            if (isBindMV) {
                                mView.finishLoadmore();
                                if (response != null && response.getData() != null)
                                    mView.setLoadmoreData(loadMoreData(response.getData().getList()));
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV)
                                mView.finishLoadmore();
                            errorTransform2View(e, true);
                        }
                    });
        }
    }
}
