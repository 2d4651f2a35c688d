/*
 * Drives a paged appraisal list. refresh restarts paging through the base class and loads again,
 * while loadmore fetches the page held in currentPage; both hand the rows to the view through the
 * base class's refreshData and loadMoreData. Requests run on the IO scheduler and deliver on the
 * Android main thread. Each callback checks isBindMV again, because the view may detach while a
 * request is in flight. On a refresh, the first item's grade and the total count also feed a
 * header.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.AppraiseBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.ui.opinion_feedback.AppraiseFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppraisePresenter extends BaseRefreshPresenter<IAppraise.IModel, IAppraise.IView> implements IAppraise.IPresenter {

    public AppraisePresenter(IAppraise.IView view) {
        super(view);
    }

    @Override
    protected IAppraise.IModel createModel() {
        return new AppraiseModel();
    }

    /**
     * isFirst picks the feedback style. It is either a full loading display that concealAll later
     * clears, or the pull-to-refresh indicator that finishRefresh stops, on success and failure
     * alike.
     */
    @Override
    public void refresh(final boolean isFirst) {
        // Runs before the bound check, so the page counter is reset even when no view is attached.
        resetPage();
        if (isBindMV) {
            if (isFirst)
                mView.displayLoading(null);
            // The view's type is read here, so it is fixed for this request; a later change
            // applies only to the next call.
            mModel.queryAppraiseList(mView.getType(), currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CommonListBean<AppraiseBean>>() {
                        @Override
                        protected void onResponse(DataResponse<CommonListBean<AppraiseBean>> response) {
                            if (isBindMV) {
                                if (isFirst)
                                    mView.concealAll();
                                else mView.finishRefresh();
                                if (response != null && response.getData() != null) {
                                    if (response.getData().getList() != null && !response.getData().getList().isEmpty()) {
                                        // The header is sent only for a non-empty list. Grade
                                        // comes from item 0 and the total is turned to text, so a
                                        // total of 37 becomes "37".
                                        mView.headInfo2View(new AppraiseFragment.HeadInfo(response.getData().getList().get(0).getGrade(), String.valueOf(response.getData().getTotal())));
                                    }
                                    // Runs even when the list is null or empty, leaving that case
                                    // to refreshData and the view.
                                    mView.setRefreshData(refreshData(response.getData().getList()));
                                }
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                if (isFirst)
                                    mView.concealAll();
                                else mView.finishRefresh();
                            }
                            // Runs outside the bound check, so errors are reported even after the
                            // view has detached.
                            errorTransform2View(e);
                        }
                    });
        }
    }

    /**
     * Requests currentPage as it stands, since this method does not change the page number itself,
     * and shows no loading display. finishLoadmore runs whether the call succeeds or fails.
     */
    @Override
    public void loadmore() {
        if (isBindMV) {
            mModel.queryAppraiseList(mView.getType(), currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CommonListBean<AppraiseBean>>() {
                        @Override
                        protected void onResponse(DataResponse<CommonListBean<AppraiseBean>> response) {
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
