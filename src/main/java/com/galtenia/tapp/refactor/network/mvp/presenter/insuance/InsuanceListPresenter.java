/*
 * Lists insured records filtered by the view's status, page by page, and fetches the web page URL
 * for an insurance product. refresh resets paging and requests currentPage, loadmore requests
 * currentPage as it stands, and both hand the record list to the base helpers refreshData and
 * loadMoreData before the view shows it. getInsuranceH5Url is a one-off call behind a loading
 * dialog. Every request runs on the IO scheduler, returns to the Android main thread, is bound to
 * the view's lifecycle and checks isBindMV before touching mView.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.insuance;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuredListBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.IInsuranceList;
import com.galtenia.tapp.refactor.network.mvp.model.insuance.InsuanceListModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InsuanceListPresenter extends BaseRefreshPresenter<IInsuranceList.IModel, IInsuranceList.IView> implements
        IInsuranceList.IPresenter {

    public InsuanceListPresenter(IInsuranceList.IView iView) {
        super(iView);
    }

    @Override
    protected IInsuranceList.IModel createModel() {
        // Each call returns a new InsuanceListModel.
        return new InsuanceListModel();
    }

    @Override
    public void refresh(boolean isFirst) {
        // resetPage runs even when no view is bound, so page state is reset with no request made.
        resetPage();
        if (isBindMV) {
            if (isFirst) {
                mView.displayLoading(null);
            }
            // mView.getStatus() is read once when the request is built; a later status change
            // takes effect only on a new request.
            mModel.queryInsuanceRecord(mView.getStatus(), currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<InsuredListBean>() {
                        @Override
                        protected void onResponse(InsuredListBean insuanceListBean) {
                            if (isBindMV) {
                                // isFirst picks the indicator to close: concealAll for the first
                                // load's full-screen state, finishRefresh for a pull-to-refresh.
                                if (isFirst) {
                                    mView.concealAll();
                                } else {
                                    mView.finishRefresh();
                                }
                                // If the bean or its data is null, the indicator is still closed
                                // but setRefreshData is not called.
                                if (insuanceListBean != null && insuanceListBean.getData() != null) {
                                    // Only the list goes to refreshData here; no page object is
                                    // passed.
                                    mView.setRefreshData(refreshData(insuanceListBean.getData().getList()));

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
                            // Called outside the isBindMV test, using the one-argument
                            // errorTransform2View.
                            errorTransform2View(e);
                        }
                    });

        }
    }

    @Override
    public void loadmore() {
        if (isBindMV) {
            // Uses the same status filter and currentPage as refresh; currentPage is not changed
            // in this class.
            mModel.queryInsuanceRecord(mView.getStatus(), currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<InsuredListBean>() {

                        @Override
                        protected void onResponse(InsuredListBean insuanceListBean) {
                            if (isBindMV) {
                                mView.finishLoadmore();
                                if (insuanceListBean != null && insuanceListBean.getData() != null) {
                                    mView.setLoadmoreData(loadMoreData(insuanceListBean.getData().getList()));
                                }
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.finishLoadmore();
                            }
                            // Unlike refresh, a load-more failure uses the two-argument
                            // errorTransform2View with true.
                            errorTransform2View(e, true);
                        }
                    });
        }
    }


    @Override
    public void getInsuranceH5Url(String productid) {
        if (isBindMV) {
            // The dialog is shown before subscribing and closed by whichever callback runs while
            // the view is bound.
            mView.showLoadingDialog(null);
            mModel.getInsuranceH5Url(productid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<UrlBean>() {
                        @Override
                        protected void onResponse(DataResponse<UrlBean> urlBean) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The view receives the getData payload of the UrlBean response.
                                mView.insuranceH5Url2View(urlBean.getData());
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
