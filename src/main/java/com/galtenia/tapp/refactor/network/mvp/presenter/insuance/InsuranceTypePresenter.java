/*
 * Presenter for the insurance type screen. It links an IInsuranceType view to a new
 * InsuranceTypeModel and exposes the same three requests as the search presenter: the product list
 * for a type, the insure url and a product's H5 url. Each request shows the loading dialog only if
 * isBindMV holds. Work runs on the RxJava IO scheduler and results arrive on the Android main
 * thread. Both callbacks check the flag again, then close the dialog and pass on the data or the
 * error.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.insuance;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuranceProductBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.OpenserviceBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.IInsuranceType;
import com.galtenia.tapp.refactor.network.mvp.model.insuance.InsuranceTypeModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The constructor only forwards the view to BasePresenter, which supplies mView, mModel and
 * isBindMV.
 */
public class InsuranceTypePresenter extends BasePresenter<IInsuranceType.IModel, IInsuranceType.IView> implements IInsuranceType.IPresenter {
    public InsuranceTypePresenter(IInsuranceType.IView iView) {
        super(iView);
    }

    @Override
    protected IInsuranceType.IModel createModel() {
        // Supplies the model side of the IInsuranceType contract; the methods below subscribe to
        // its Observables.
        return new InsuranceTypeModel();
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
        // The three filter arguments are passed through to the model unchanged; nothing is
        // filtered locally.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // Results are observed on the main thread so the view calls in the callbacks run
            // there. bindToLife adds the view's own transformer.
            mModel.getInsuranceTypeListData(typetid, subtypeid, productname).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    compose(mView.bindToLife()).subscribe(new DataObserver<List<InsuranceProductBean.ProductsBeanX.ProductsBean>>() {
                @Override
                protected void onResponse(DataResponse<List<InsuranceProductBean.ProductsBeanX.ProductsBean>> response) {
                    // The flag is checked again at response time; if it is false, the list is
                    // dropped and the dialog is left open.
                    if (isBindMV) {
                        mView.dismissLoadingDialog();
                        mView.insuranceTypeListData2View(response.getData());
                    }
                }

                @Override
                protected void onFailed(BaseError baseError) {
                    // Failures close the dialog first, then errorTransform2View receives the
                    // error.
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
        // Requests the insure H5 url; the view gets only the url taken from the OpenserviceBean.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.getToubaoUrl().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(mView.bindToLife())
                    .subscribe(new DataObserver<OpenserviceBean>() {
                        @Override
                        protected void onResponse(DataResponse<OpenserviceBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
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
        // Requests one product's H5 url by productid and gives the whole UrlBean to
        // insuranceH5Url2View.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.getInsuranceH5Url(productid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(mView.bindToLife()).
                    subscribe(new DataObserver<UrlBean>() {
                        @Override
                        protected void onResponse(DataResponse<UrlBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.insuranceH5Url2View(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            // The same failure handling as the other requests applies: the dialog
                            // is closed, then the error goes to errorTransform2View.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(baseError, true);
                            }
                        }
                    });
        }
    }
}
