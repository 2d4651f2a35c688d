/*
 * Fills a paged list with ComplainBean items. refresh resets paging in the base class and reloads,
 * while loadmore requests currentPage and hands the rows to loadMoreData. Each request is
 * subscribed on the IO scheduler, observed on the Android main thread and passed through the
 * view's bindToLife transformer. isBindMV is tested before sending and again inside each callback,
 * because the view may be gone when the reply comes back.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.ComplainBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ComplainPresenter extends BaseRefreshPresenter<IComplain.IModel, IComplain.IView> implements IComplain.IPresenter {

    public ComplainPresenter(IComplain.IView view) {
        super(view);
    }

    @Override
    protected IComplain.IModel createModel() {
        return new ComplainModel();
    }

    /**
     * isFirst chooses between the full loading display, cleared by concealAll, and the
     * pull-to-refresh indicator, stopped by finishRefresh. Both outcomes clear whichever one was
     * used.
     */
    @Override
    public void refresh(final boolean isFirst) {
        resetPage();
        if (isBindMV) {
            if (isFirst)
                mView.displayLoading(null);
            mModel.queryWaybillList(currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CommonListBean<ComplainBean>>() {
                        @Override
                        protected void onResponse(DataResponse<CommonListBean<ComplainBean>> response) {
                            if (isBindMV) {
                                if (isFirst)
                                    mView.concealAll();
                                else mView.finishRefresh();
                                // With a null response or null data, the view keeps its current
                                // rows and only the loading state is cleared.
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
                            // Sits outside the bound check, so the error is forwarded even when
                            // the view has detached.
                            errorTransform2View(e);
                        }
                    });
        }
    }

    /**
     * Does not change currentPage itself and shows no loading display. finishLoadmore runs on both
     * success and failure, so the indicator stops in either outcome.
     */
    @Override
    public void loadmore() {
        if (isBindMV) {
            mModel.queryWaybillList(currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CommonListBean<ComplainBean>>() {
                        @Override
                        protected void onResponse(DataResponse<CommonListBean<ComplainBean>> response) {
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
