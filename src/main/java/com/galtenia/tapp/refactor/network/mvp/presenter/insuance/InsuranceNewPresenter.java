/*
 * Presenter for the insurance home screen. It links an IInsuranceNew view to an InsuranceNewModel
 * and runs one request per public method. Each method checks isBindMV, shows the loading dialog
 * and subscribes to the model's Observable on the RxJava IO scheduler, observing results on the
 * Android main thread. Each callback checks the flag again before it touches mView, closes the
 * dialog and passes on either the data or the error. getInsuranceType may narrow its result with
 * getInsuranceTypeListBean before the view sees it.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.insuance;

import android.text.TextUtils;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuranceProductBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.InsuranceTypeBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.OpenserviceBean;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.IInsuranceNew;
import com.galtenia.tapp.refactor.network.mvp.model.insuance.InsuranceNewModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The constructor only forwards the view. mView, mModel and isBindMV are used below but not
 * declared here, so they are inherited through BasePresenter.
 */
public class InsuranceNewPresenter extends BasePresenter<IInsuranceNew.IModel, IInsuranceNew.IView> implements IInsuranceNew.IPresenter {
    public InsuranceNewPresenter(IInsuranceNew.IView iView) {
        super(iView);
    }

    @Override
    protected IInsuranceNew.IModel createModel() {
        // Supplies the model side of the IInsuranceNew contract, here a new InsuranceNewModel.
        return new InsuranceNewModel();
    }

    /**
     * 获取险种列表的数据
     */
    @Override
    public void getInsuranceListData() {
        // When isBindMV is false at call time, no dialog is shown and no request is made.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // Subscription work runs on the IO scheduler and callbacks run on the main thread,
            // where view calls are made. bindToLife lets the view apply its own transformer to the
            // stream before subscribing.
            mModel.getInsuranceListData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(mView.bindToLife())
                    .subscribe(new DataObserver<InsuranceProductBean>() {
                        @Override
                        protected void onResponse(DataResponse<InsuranceProductBean> dataResponse) {
                            // The flag is checked again because the response arrives later and the
                            // state may have changed. If it is false, the data is dropped and the
                            // dialog is not touched.
                            if (isBindMV) {
                                // Unlike the other requests here, the data goes to the view before
                                // the loading dialog is closed.
                                mView.data2View(dataResponse.getData());
                                mView.dismissLoadingDialog();
                            }
                        }

                        @Override
                        protected void onFailed(BaseError error) {
                            // On failure the dialog is closed first, then the error is handed to
                            // the inherited errorTransform2View.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(error, true);
                            }
                        }
                    });
        }
    }

    /**
     * 获取险种列表
     *
     * @param typeid     类型id
     * @param typename
     * @param querysubtype
     */
    @Override
    public void getInsuranceType(final String typeid, String typename, String querysubtype) {
        // typeid is final because the anonymous callback reads it to decide which view method
        // receives the list.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.getInsuranceType(typeid, typename, querysubtype).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<InsuranceTypeBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<InsuranceTypeBean>> response) {
                            if (isBindMV) {
                                // A non-empty typeid narrows the response to that type's
                                // sub-types. A null or empty typeid sends the whole list to
                                // moreTypeData2View. typename and querysubtype are passed only to
                                // the model.
                                if (!TextUtils.isEmpty(typeid)) {
                                    // If the response list is null or empty, or no entry has this
                                    // typeid, the view receives null here.
                                    mView.logisticsSupermarketTypeData2View(getInsuranceTypeListBean(typeid, response.getData()));
                                } else {
                                    mView.moreTypeData2View(response.getData());
                                }
                                mView.dismissLoadingDialog();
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
     * 获取投保H5的url
     */
    @Override
    public void getToubaoUrl() {
        // Uses the same request pattern as above, but only the url of the returned OpenserviceBean
        // reaches toubaoUrl2View.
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
        // Fetches the H5 page url for one product by productid. The whole UrlBean is passed to
        // insuranceH5Url2View, not just a string.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.getInsuranceH5Url(productid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(mView.bindToLife())
                    .subscribe(new DataObserver<UrlBean>() {
                        @Override
                        protected void onResponse(DataResponse<UrlBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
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

    /**
     * Scans the entries in order and returns the sub-types of the first entry whose getTypeid
     * equals typeid, so later duplicates are never reached. typeid must be non-null;
     * getInsuranceType guarantees that through its TextUtils.isEmpty check. Example: for typeid
     * "2" and entries with ids "1", "2", "2", the sub-types of the second entry are returned.
     */
    private List<InsuranceTypeBean> getInsuranceTypeListBean(String typeid, List<InsuranceTypeBean> insuranceTypeBeans) {
        List<InsuranceTypeBean> list = null;
        if (insuranceTypeBeans != null && !insuranceTypeBeans.isEmpty()) {
            for (InsuranceTypeBean insuranceTypeBean : insuranceTypeBeans) {
                // typeid is the receiver of equals, so an entry with a null id simply fails to
                // match instead of throwing.
                if (typeid.equals(insuranceTypeBean.getTypeid())) {
                    return insuranceTypeBean.getSubTypes();
                }
            }
        }
        // list is never assigned, so this returns null for null or empty input and when nothing
        // matches.
        return list;
    }
}
