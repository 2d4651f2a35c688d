/*
 * Presenter of the goods list that drives paged loads. refresh and loadmore each fill the view's
 * filter, send it through FindGoodsOneModel on the io scheduler and deliver the result on the main
 * thread. Every view call is guarded by isBindMV, both before sending and again in the callbacks,
 * because the view can unbind while a request runs. The observable is tied to the view's lifecycle
 * through bindToLife. Each page passes through the base class's refreshData or loadMoreData before
 * it reaches the view.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.main;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.main.SupplyGoodsBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.main.IFindGoodsOne;
import com.galtenia.tapp.refactor.network.mvp.model.main.FindGoodsOneModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.ui.main.fragment.FindGoodsOneFragment;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Goods list of the find-goods page: a refresh asks for the newest goods (direct 1 from iid 0), a
 * load-more for the goods after the last iid shown (direct 2).
 */
public class FindGoodsOnePresenter extends BaseRefreshPresenter<IFindGoodsOne.IModel, IFindGoodsOne.IView> implements IFindGoodsOne.IPresenter {

    public FindGoodsOnePresenter(IFindGoodsOne.IView view) {
        super(view);
    }

    @Override
    protected IFindGoodsOne.IModel createModel() {
        return new FindGoodsOneModel();
    }

    @Override
    protected int pageSize() {
        // Page size reported to BaseRefreshPresenter; nothing in this class reads it directly.
        return 20;
    }

    @Override
    public void refresh(final boolean isFirst) {
        // Nothing is sent when no view is bound, so a refresh after unbinding does nothing.
        if (isBindMV) {
            // Only the first load shows the full loading state; a pull refresh relies on the
            // list's own header, which finishRefresh later closes.
            if (isFirst) {
                mView.displayLoading(null);
            }
            // Paging in the base class is reset before the first page is asked for again.
            resetPage();
            FindGoodsOneFragment.FilterBean filterBean = mView.getFilterBean();
            // A null filter skips these settings and is still passed to the model as null.
            if (filterBean != null) {
                // The object returned by getFilterBean is changed in place, not copied, so it
                // keeps start 0, end 0 and direct 1 until the next call overwrites them.
                filterBean.setStartiid("0");
                filterBean.setEndiid("0");
                filterBean.setDirect("1");
            }
            mModel.queryGoodsDataList(filterBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<SupplyGoodsBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<SupplyGoodsBean>> response) {
                            // Checked again because the response can arrive after the view
                            // unbinds.
                            if (isBindMV) {
                                // Closes whichever indicator the call opened: the loading screen
                                // on a first load, the refresh header otherwise; the failure path
                                // mirrors this.
                                if (isFirst) {
                                    mView.concealAll();
                                } else {
                                    mView.finishRefresh();
                                }
                                mView.setRefreshData(refreshData(response.getData()));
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
                                // Uses the base class's default error display, unlike loadmore,
                                // which passes true.
                                errorTransform2View(e);
                            }
                        }
                    });
        }
    }

    @Override
    public void loadmore() {
        // Same guard as refresh: with no bound view, no request is sent.
        if (isBindMV) {
            FindGoodsOneFragment.FilterBean filterBean = mView.getFilterBean();
            if (filterBean != null) {
                // Start and end iid come from the view's current list, so load-more continues from
                // the rows already shown rather than from a page number, and resetPage is not
                // called.
                filterBean.setStartiid(mView.getStartiid());
                filterBean.setEndiid(mView.getEndiid());
                filterBean.setDirect("2");
            }
            mModel.queryGoodsDataList(filterBean)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<SupplyGoodsBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<SupplyGoodsBean>> response) {
                            if (isBindMV) {
                                // The load-more indicator is stopped before the page is appended,
                                // so it closes whatever the page holds.
                                mView.finishLoadmore();
                                mView.setLoadmoreData(loadMoreData(response.getData()));
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.finishLoadmore();
                                // The extra true selects the load-more form of error display in
                                // the base class.
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }
}
