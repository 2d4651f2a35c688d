/*
 * Loads the paged list of receiving records for the view: refresh fetches a fresh first page, and
 * loadmore fetches further pages. Both call ReceivingTotalModel.queryReceivingRecord with the base
 * class's currentPage, run it on the RxJava IO scheduler, and handle the DataObserver callbacks on
 * the Android main thread. refresh first calls resetPage, then passes the returned list through
 * refreshData before setRefreshData. loadmore keeps the current page and passes the list through
 * loadMoreData before setLoadmoreData. The loading state ends with concealAll on a first load,
 * finishRefresh on a later refresh, and finishLoadmore for further pages.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ReceivingBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IReceivingTotal;
import com.galtenia.tapp.refactor.network.mvp.model.ReceivingTotalModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends BaseRefreshPresenter rather than BasePresenter. The base class supplies currentPage,
 * resetPage, refreshData and loadMoreData, which this class uses but does not declare.
 */
public class ReceivingTotalPresenter extends BaseRefreshPresenter<IReceivingTotal.IModel, IReceivingTotal.IView> implements IReceivingTotal.IPresenter {

    //--------------------------------构造方法----------------------------------

    public ReceivingTotalPresenter(IReceivingTotal.IView mv) {
        super(mv);
    }

    //----------------------------实现父类定义的抽象方法------------------------------------

    @Override
    protected IReceivingTotal.IModel createModel() {
        return new ReceivingTotalModel();
    }

    //----------------------------实现父类定义方法------------------------------------

    /**
     * 刷新收款总额
     */
    @Override
    public void refresh(final boolean isFirst) {
        // resetPage runs before the bind check, so the page position is reset even when the call
        // then returns without making a request.
        resetPage();
        if (!isBindMV) {
            return;
        }
        if (isFirst) {
            // Only the first load calls displayLoading. The callbacks test the same isFirst to
            // choose concealAll for that case and finishRefresh otherwise, so each loading state
            // is ended by its matching call.
            mView.displayLoading(null);
        }
        mModel.queryReceivingRecord(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<CommonListBean<ReceivingBean>>() {
                    @Override
                    protected void onResponse(DataResponse<CommonListBean<ReceivingBean>> response) {
                        if (!isBindMV) {
                            return;
                        }
                        if (isFirst) {
                            mView.concealAll();
                        } else {
                            mView.finishRefresh();
                        }
                        // A null response or null data still ends the loading state above, but
                        // setRefreshData is skipped and the shown list stays as it was.
                        if (response != null && response.getData() != null) {
                            mView.setRefreshData(refreshData(response.getData().getList()));
                        }
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        // Only the view calls sit inside the bind check. errorTransform2View runs
                        // whether or not the view is still bound, and it is called without the
                        // true argument that the dialog-based presenters pass.
                        if (isBindMV) {
                            if (isFirst) {
                                mView.concealAll();
                            } else {
                                mView.finishRefresh();
                            }
                        }
                        errorTransform2View(error);
                    }
                });
    }

    /**
     * 加载更多收款总额
     */
    @Override
    public void loadmore() {
        if (!isBindMV) {
            return;
        }
        // currentPage is sent as it stands; this class never changes it except through resetPage
        // in refresh.
        mModel.queryReceivingRecord(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<CommonListBean<ReceivingBean>>() {
                    @Override
                    protected void onResponse(DataResponse<CommonListBean<ReceivingBean>> response) {
                        if (!isBindMV) {
                            return;
                        }
                        mView.finishLoadmore();
                        // As in refresh, a null response or null data ends the load-more state but
                        // appends nothing.
                        if (response != null && response.getData() != null) {
                            mView.setLoadmoreData(loadMoreData(response.getData().getList()));
                        }
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (isBindMV) {
                            mView.finishLoadmore();
                        }
                        errorTransform2View(error);
                    }
                });
    }
}
