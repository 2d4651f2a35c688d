/*
 * Presenter for the insurance search screen. It links an IInsuranceSearch view to a new
 * InsuranceSearchModel. All three requests follow the same pattern: if isBindMV holds, show the
 * loading dialog, subscribe on the IO scheduler and observe on the Android main thread. The
 * callback then checks the flag again, closes the dialog and delivers either the data or the
 * error. Apart from the inherited view and model, no state is kept between calls; each call starts
 * its own subscription.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.insuance;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuranceProductBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.OpenserviceBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.IInsuranceSearch;
import com.galtenia.tapp.refactor.network.mvp.model.insuance.InsuranceSearchModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The constructor only forwards the view; mView, mModel and isBindMV are inherited through
 * BasePresenter.
 */
public class InsuranceSearchPresenter extends BasePresenter<IInsuranceSearch.IModel, IInsuranceSearch.IView> implements IInsuranceSearch.IPresenter {
    public InsuranceSearchPresenter(IInsuranceSearch.IView iView) {
        super(iView);
    }

    @Override
    protected IInsuranceSearch.IModel createModel() {
        // Supplies the model side of the IInsuranceSearch contract.
        return new InsuranceSearchModel();
    }

    /**
     * 获取险种列表
     *
     * @param typetid     险种类型id
     * @param subtypeid   险种子类型id
     * @param productname 产品名称
     */
    @Override
    public void getInsuranceTypeListData(String typetid, final String subtypeid, final String productname) {
        // The type id, sub-type id and product name go straight to the model. The callbacks never
        // read them even though two are final.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // bindToLife lets the view apply its own transformer to the stream before the observer
            // subscribes.
            mModel.getInsuranceTypeListData(typetid, subtypeid, productname).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife()).subscribe(new DataObserver<List<InsuranceProductBean.ProductsBeanX.ProductsBean>>() {
                @Override
                protected void onResponse(DataResponse<List<InsuranceProductBean.ProductsBeanX.ProductsBean>> response) {
                    // The flag is checked again because the response arrives asynchronously. When
                    // it is false, neither the dialog nor the product list is touched.
                    if (isBindMV) {
                        mView.dismissLoadingDialog();
                        mView.insuranceTypeListData2View(response.getData());
                    }
                }

                @Override
                protected void onFailed(BaseError baseError) {
                    // The error path mirrors the success path: the dialog is closed first, then
                    // errorTransform2View receives the error.
                    if (isBindMV) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(baseError, true);
                    }
                }
            });
        }
    }

    /**
     * 获取投保H5的url
     */
    @Override
    public void getToubaoUrl() {
        // Only the url field of the returned OpenserviceBean is passed to toubaoUrl2View.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.getToubaoUrl().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(mView.bindToLife())
                    .subscribe(new DataObserver<OpenserviceBean>() {
                        @Override
                        protected void onResponse(DataResponse<OpenserviceBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The dialog is closed before the url goes to the view, in the
                                // same order as the other callbacks in this class.
                                mView.toubaoUrl2View(response.getData().getUrl());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(baseError, true);
                            }
                        }
                    });
        }
    }

    /**
     * 获取险种H5页面的url
     *
     * @param productid
     */
    @Override
    public void getInsuranceH5Url(String productid) {
        // Looks up one product's H5 page url by productid and hands the UrlBean itself to the
        // view.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.getInsuranceH5Url(productid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(mView.bindToLife()).
                    subscribe(new DataObserver<UrlBean>() {
                        @Override
                        protected void onResponse(DataResponse<UrlBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // A success response is passed on as is; this presenter does not
                                // read or check its fields.
                                mView.insuranceH5Url2View(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(baseError, true);
                            }
                        }
                    });
        }
    }
}
