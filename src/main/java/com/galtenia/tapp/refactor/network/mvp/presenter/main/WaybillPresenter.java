/*
 * Runs one waybill screen. Each call first checks that the view is still bound, then fetches from
 * WaybillModel on an io thread and delivers the result on the main thread. Refresh and load-more
 * share the page counter kept in BaseRefreshPresenter: refresh resets it before querying, while
 * load-more reads it as it stands. refreshData and loadMoreData then turn each returned list into
 * what the view shows. The row actions (appraise, refuse, receipt list, appraisal detail) open a
 * loading dialog and close it in both callbacks before the result or the error reaches the view.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.main;

import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.AppraiseBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.UploadReceiptBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.WaybillBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.main.IWaybill;
import com.galtenia.tapp.refactor.network.mvp.model.main.WaybillModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Waybill list of one status, paged by 10, with the refusal, receipt list and appraisal calls of
 * its rows.
 */
public class WaybillPresenter extends BaseRefreshPresenter<IWaybill.IModel, IWaybill.IView> implements IWaybill.IPresenter {

    public WaybillPresenter(IWaybill.IView view) {
        super(view);
    }

    @Override
    protected IWaybill.IModel createModel() {
        // The base class builds the model through this factory. Every request below reaches it as
        // mModel.
        return new WaybillModel();
    }

    @Override
    public void refresh(final boolean isFirst) {
        // isBindMV is checked here and again inside each callback, because a response can arrive
        // after the view has been detached.
        if (isBindMV) {
            if (isFirst) {
                // Only the first load shows the full-screen loading state; a pull-to-refresh has
                // its own header. That is why both callbacks close a different indicator depending
                // on isFirst.
                mView.displayLoading(null);
            }
            // Resetting before the query makes every refresh ask for the first page, whatever page
            // earlier load-more calls had reached.
            resetPage();
            mModel.queryWaybillList(mView.getStatus(), currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CommonListBean<WaybillBean>>() {
                        @Override
                        protected void onResponse(DataResponse<CommonListBean<WaybillBean>> response) {
                            if (isBindMV) {
                                if (isFirst) {
                                    mView.concealAll();
                                } else {
                                    mView.finishRefresh();
                                }
                                // A response without a data wrapper passes null to refreshData
                                // instead of throwing; the base class decides what an empty or
                                // null list shows.
                                mView.setRefreshData(refreshData(response.getData() == null ? null : response.getData().getList()));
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
                                // Refresh errors use the one-argument errorTransform2View, while
                                // load-more and the row actions all pass true as a second
                                // argument.
                                errorTransform2View(e);
                            }
                        }
                    });
        }
    }

    @Override
    public void loadmore() {
        if (isBindMV) {
            // Sends currentPage without resetting it, so the page requested is whatever the base
            // class left after the previous refresh or load-more.
            mModel.queryWaybillList(mView.getStatus(), currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CommonListBean<WaybillBean>>() {
                        @Override
                        protected void onResponse(DataResponse<CommonListBean<WaybillBean>> response) {
                            if (isBindMV) {
                                mView.finishLoadmore();
                                // As in refresh, a missing data wrapper becomes a null list handed
                                // to loadMoreData.
                                mView.setLoadmoreData(loadMoreData(response.getData() == null ? null : response.getData().getList()));
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.finishLoadmore();
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

    @Override
    public void submitWaybillAppraise(WaybillBean bean, float star) {
        if (isBindMV) {
            // This dialog is closed in both callbacks, so a failed request does not leave it on
            // screen.
            mView.showLoadingDialog(null);
            mModel.submitWaybillAppraise(bean.getId(), bean.getOrdertime(), bean.getFormcreatortjid(),
                    SPUtils.get("TjId", ""), String.valueOf((int) star))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<Object>() {
                        @Override
                        protected void onResponse(DataResponse<Object> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Success carries no data to the view; only the completion
                                // callback is sent.
                                mView.submitWaybillAppraise2View();
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

    @Override
    public void refuseWaybill(String id, String orderno) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.refuseWaybill(id, orderno)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<Object>() {
                        @Override
                        protected void onResponse(DataResponse<Object> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.refuseWaybill2View();
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

    @Override
    public void queryUploadReceiptList(String sorderno) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.queryUploadReceiptList(sorderno)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<UploadReceiptBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<UploadReceiptBean>> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The list is handed over as returned, which can be null or empty.
                                mView.queryUploadReceiptList2View(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

    @Override
    public void queryWaybillAppraiseInfo(WaybillBean info) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.queryWaybillAppraiseInfo(info.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<AppraiseBean>() {
                        @Override
                        protected void onResponse(DataResponse<AppraiseBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The appraisal is passed straight to the view, and may be null if
                                // the response has no data.
                                mView.showDetailAppraise2View(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }
}
