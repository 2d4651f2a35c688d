/*
 * Presenter for the insured detail screen. Its one request fetches a product's H5 page url through
 * an InsuredDetailModel. If isBindMV holds, it shows the loading dialog, subscribes on the IO
 * scheduler and observes on the Android main thread. The callback checks the flag again before it
 * closes the dialog and passes either the UrlBean or the error to the view.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.insuance;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.insurance.UrlBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.insuance.IInsuredDetail;
import com.galtenia.tapp.refactor.network.mvp.model.insuance.InsuredDetailModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The constructor only forwards the view; mView, mModel and isBindMV are inherited through
 * BasePresenter.
 */
public class InsuredDetailPresenter extends BasePresenter<IInsuredDetail.IModel, IInsuredDetail.IView> implements IInsuredDetail.IPresenter {
    public InsuredDetailPresenter(IInsuredDetail.IView iView) {
        super(iView);
    }

    @Override
    protected IInsuredDetail.IModel createModel() {
        return new InsuredDetailModel();
    }

    /**
     * 获取险种H5页面的url
     *
     * @param productid
     */
    @Override
    public void getInsuranceH5Url(String productid) {
        // Nothing happens, not even the dialog, when isBindMV is false at call time.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.getInsuranceH5Url(productid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(mView.bindToLife())
                    .subscribe(new DataObserver<UrlBean>() {
                        @Override
                        protected void onResponse(DataResponse<UrlBean> response) {
                            // The flag is checked again because the response arrives later; when
                            // it is false, the result is dropped without touching the view.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.insuranceH5Url2View(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            // The dialog is closed before errorTransform2View handles the failure.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(baseError, true);
                            }
                        }
                    });
        }
    }
}
