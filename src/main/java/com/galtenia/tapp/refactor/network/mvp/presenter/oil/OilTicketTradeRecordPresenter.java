/*
 * Pages through the oil ticket trade records for the IOilTicketTradeRecord view, built on
 * BaseRefreshPresenter's currentPage, resetPage, refreshData and loadMoreData. refresh resets the
 * page and fetches from there, while loadmore fetches whatever page currentPage holds. Both unwrap
 * the CommonListBean list and pass it through the base helpers to the view. The isFirst flag picks
 * between the full loading state (displayLoading and concealAll) and the refresh indicator
 * (finishRefresh).
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oil;

import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilTradeRecordEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilTicketTradeRecord;
import com.galtenia.tapp.refactor.network.mvp.model.oil.OilTicketTradeRecordModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OilTicketTradeRecordPresenter extends BaseRefreshPresenter<IOilTicketTradeRecord.IModel, IOilTicketTradeRecord.IView>
        implements IOilTicketTradeRecord.IPresenter {

    public OilTicketTradeRecordPresenter(IOilTicketTradeRecord.IView view) {
        super(view);
    }

    @Override
    protected IOilTicketTradeRecord.IModel createModel() {
        return new OilTicketTradeRecordModel();
    }

    @Override
    public void refresh(final boolean isFirst) {
        // resetPage runs before the isBindMV check, so the page is reset even when no request is
        // sent.
        resetPage();
        if (isBindMV) {
            // Only a first load shows the full loading view; a later refresh shows nothing here
            // and is closed with finishRefresh instead.
            if (isFirst) {
                mView.displayLoading(null);
            }
            mModel
                    .queryTradeList(currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CommonListBean<OilTradeRecordEntity>>() {
                        @Override
                        protected void onResponse(DataResponse<CommonListBean<OilTradeRecordEntity>> response) {
                            if (isBindMV) {
                                // The same isFirst choice is made on success and on failure, so
                                // whichever indicator this call relies on is the one closed.
                                if (isFirst) {
                                    mView.concealAll();
                                } else {
                                    mView.finishRefresh();
                                }
                                // Stays null when the response or its payload is missing, and that
                                // null is what refreshData receives.
                                List<OilTradeRecordEntity> data = null;
                                if (response != null && response.getData() != null) {
                                    data = response.getData().getList();
                                }
                                mView.setRefreshData(refreshData(data));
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
                            // Called whether or not the view is bound, after the indicator has
                            // been closed.
                            errorTransform2View(e);
                        }
                    });
        }
    }

    @Override
    public void loadmore() {
        // This method does not change currentPage; it sends its present value, so moving to the
        // next page is left to code outside this method.
        if (isBindMV) {
            mModel
                    .queryTradeList(currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CommonListBean<OilTradeRecordEntity>>() {
                        @Override
                        protected void onResponse(DataResponse<CommonListBean<OilTradeRecordEntity>> response) {
                            if (isBindMV) {
                                // The load-more indicator is closed before the data is set, and
                                // the failure path closes it too.
                                mView.finishLoadmore();
                                List<OilTradeRecordEntity> data = null;
                                if (response != null && response.getData() != null) {
                                    data = response.getData().getList();
                                }
                                // loadMoreData is the paging counterpart of refreshData above, and
                                // its result goes to setLoadmoreData.
                                mView.setLoadmoreData(loadMoreData(data));
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.finishLoadmore();
                            }
                            errorTransform2View(e);
                        }
                    });
        }
    }
}
