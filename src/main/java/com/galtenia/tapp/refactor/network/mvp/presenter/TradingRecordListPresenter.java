/*
 * Loads pages of trading records for the symbol the view supplies, either as a fresh first page or
 * as the next page for load-more. Page state lives in BaseRefreshPresenter: refresh resets it with
 * resetPage, and both requests read currentPage. refreshData and loadMoreData process each
 * returned list before it goes to the view. The isFirst argument chooses between the full loading
 * state and the refresh indicator.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.TradingRecordBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.ITradingRecordList;
import com.galtenia.tapp.refactor.network.mvp.model.TradingRecordListModel;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradingRecordListPresenter extends BaseRefreshPresenter<ITradingRecordList.IModel, ITradingRecordList.IView> implements ITradingRecordList.IPresenter {
    public TradingRecordListPresenter(ITradingRecordList.IView iView) {
        super(iView);
    }

    @Override
    protected ITradingRecordList.IModel createModel() {
        return new TradingRecordListModel();
    }


    @Override
    public void refresh(final boolean isFirst) {
        // resetPage runs even when the view is unbound, so the page is back at its start before
        // any later request.
        resetPage();
        if (!isBindMV) {
            return;
        }
        // When isFirst is false, no loading state is shown here; instead, the callbacks close the
        // refresh indicator with finishRefresh.
        if (isFirst) {
            mView.displayLoading(null);
        }
        mModel.queryTradingRecord(currentPage, mView.getSymbol())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<TradingRecordBean>() {
                    @Override
                    protected void onResponse(TradingRecordBean tradingRecordListBean) {
                        if (isBindMV) {
                            // The indicator closed here must match the one chosen when the request
                            // began, which is why isFirst is final and captured by the callback.
                            if (isFirst) {
                                mView.concealAll();
                            } else {
                                mView.finishRefresh();
                            }
                            // Both the bean and its data are null-checked. If either is missing,
                            // the indicator is still closed but setRefreshData is not called, so
                            // the list stays as it was.
                            if (tradingRecordListBean != null && tradingRecordListBean.getData() != null) {
                                mView.setRefreshData(refreshData(tradingRecordListBean.getData().getList()));
                            }
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isBindMV) {
                            if (isFirst) {
                                mView.concealAll();
                            } else {
                                mView.finishRefresh();
                            }
                        }
                        errorTransform2View(e);
                    }
                });
    }

    @Override
    public void loadmore() {
        if (!isBindMV) {
            return;
        }
        // No loading state is shown, and currentPage is used as it stands; this method does not
        // change it.
        mModel.queryTradingRecord(currentPage, mView.getSymbol())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<TradingRecordBean>() {
                    @Override
                    protected void onResponse(TradingRecordBean tradingRecordListBean) {
                        if (isBindMV) {
                            // Both callbacks call finishLoadmore while bound, so the load-more
                            // indicator is closed whether the page arrives or the request fails.
                            mView.finishLoadmore();
                            if (tradingRecordListBean != null && tradingRecordListBean.getData() != null) {
                                mView.setLoadmoreData(loadMoreData(tradingRecordListBean.getData().getList()));
                            }
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isBindMV) {
                            mView.finishLoadmore();
                        }
                        errorTransform2View(e, true);
                    }
                });
    }
}
