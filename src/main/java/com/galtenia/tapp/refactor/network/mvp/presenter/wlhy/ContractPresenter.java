/*
 * Fetches the contract address for a ship bill id and transport id, and hands the view only the
 * contracturl string from the response. The request runs on the io scheduler and reports on the
 * main thread. It shows a loading dialog that both outcomes dismiss.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.wlhy;

import android.util.Log;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.ContractBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.wlhy.IContract;
import com.galtenia.tapp.refactor.network.mvp.model.wlhy.ContractModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：合同Presenter
 */
public class ContractPresenter extends BasePresenter<IContract.IModel, IContract.IView> implements IContract.IPresenter {

    public ContractPresenter(IContract.IView view) {
        super(view);
    }

    @Override
    protected IContract.IModel createModel() {
        return new ContractModel();
    }

    @Override
    public void getContractUrl(String shipbillid, String transportid) {
        // When the view is not bound, no dialog is shown and no request is sent.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.getContractUrl(shipbillid, transportid).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<ContractBean>() {
                        @Override
                        protected void onResponse(DataResponse<ContractBean> response) {
                            // Rechecked because the response comes later, when the view may
                            // already be unbound.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Only the contracturl field of the returned ContractBean reaches
                                // the view.
                                mView.getContractUrl2View(response.getData().getContracturl());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                // Logs the error under the tag tj before the dialog is closed and
                                // the error is passed on.
                                Log.i("tj", "onFailed: "+e);
                                mView.dismissLoadingDialog();
                                // Hands the error to the shared BasePresenter handling; every
                                // failure path in these presenters passes true here.
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }
}
