/*
 * Pages through the insurance customer service list for a pull-to-refresh view built on
 * BaseRefreshPresenter. refresh resets the page state and asks the model for currentPage, while
 * loadmore asks for currentPage as it stands; the base helpers refreshData and loadMoreData turn
 * each page into what setRefreshData and setLoadmoreData show. The isFirst flag picks between the
 * full-screen loading state, closed by concealAll, and the pull-to-refresh indicator, closed by
 * finishRefresh. Both methods check isBindMV before starting and before touching the view in
 * callbacks.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.insuance;

import com.galtenia.tapp.refactor.network.entity.gson.base.CommonListBean1;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.CustomerServiceBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.ICustomerService;
import com.galtenia.tapp.refactor.network.mvp.model.insuance.CustomerServiceModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 投保客服
 */

public class CustomerServicePresenter extends BaseRefreshPresenter<ICustomerService.IModel, ICustomerService.IView>
        implements ICustomerService.IPresenter {
    public CustomerServicePresenter(ICustomerService.IView iView) {
        super(iView);
    }

    @Override
    protected ICustomerService.IModel createModel() {
        // Each call returns a new CustomerServiceModel.
        return new CustomerServiceModel();
    }

    @Override
    public void refresh(boolean isFirst) {
        // resetPage runs before the isBindMV test, so the page state is reset even when no request
        // follows.
        resetPage();
        if (isBindMV) {
            // Only a first load opens the full-screen loading state; a later refresh opens nothing
            // here.
            if (isFirst) {
                mView.displayLoading(null);
            }

            mModel.getInsuranceCompaniesListData(currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CommonListBean1<CustomerServiceBean>>() {

                        @Override
                        protected void onResponse(DataResponse<CommonListBean1<CustomerServiceBean>> customerServiceBeanListDataResponse) {
                            if (isBindMV) {
                                // The same isFirst value closes whichever indicator applies, so a
                                // bound refresh ends its loading state whether or not data
                                // arrives.
                                if (isFirst) {
                                    mView.concealAll();
                                } else {
                                    mView.finishRefresh();
                                }

                                // Each level of the response is checked for null; if any is
                                // missing, the indicator is closed but setRefreshData is not
                                // called.
                                if (customerServiceBeanListDataResponse != null && customerServiceBeanListDataResponse.getData() != null &&
                                        customerServiceBeanListDataResponse.getData().getPage() != null) {
                                    // Both the page's list and the page object itself go to
                                    // refreshData.
                                    mView.setRefreshData(refreshData(customerServiceBeanListDataResponse.getData().getPage().getList(),
                                            customerServiceBeanListDataResponse.getData().getPage()));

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
                            // errorTransform2View runs outside the isBindMV test, so it is called
                            // even when the view is no longer bound.
                            errorTransform2View(e);
                        }
                    });

        }
    }

    @Override
    public void loadmore() {
        // loadmore does not change currentPage in this class; it requests whatever page value the
        // base class holds.
        if (isBindMV) {
            mModel.getInsuranceCompaniesListData(currentPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CommonListBean1<CustomerServiceBean>>() {

                        @Override
                        protected void onResponse(DataResponse<CommonListBean1<CustomerServiceBean>> customerServiceBeanListDataResponse) {
                            if (isBindMV) {
                                mView.finishLoadmore();
                                // Same null checks as refresh; a missing level ends the load-more
                                // indicator without adding rows.
                                if (customerServiceBeanListDataResponse != null && customerServiceBeanListDataResponse.getData() != null &&
                                        customerServiceBeanListDataResponse.getData().getPage() != null) {
                                    mView.setLoadmoreData(loadMoreData(customerServiceBeanListDataResponse.getData().getPage().getList(),
                                            customerServiceBeanListDataResponse.getData().getPage()));
                                }
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.finishLoadmore();
                            }
                            // This path uses the one-argument errorTransform2View, unlike the
                            // dialog-based calls that pass true.
                            errorTransform2View(e);
                        }
                    });
        }
    }
}
