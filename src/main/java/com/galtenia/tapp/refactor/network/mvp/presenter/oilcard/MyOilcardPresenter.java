/*
 * Loads oil card details for an IMyOilcarcd view with a single request. getMyOilCard shows a
 * loading dialog and takes an OilCardInfo stream from the model on the IO scheduler. On the main
 * thread, via the view's bindToLife transformer, it either hands the data to myOilCardInfo or
 * passes the failure to errorTransform2View.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oilcard;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oilcard.OilCardInfo;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oilcard.IMyOilcarcd;
import com.galtenia.tapp.refactor.network.mvp.model.oilcard.MyOilcardModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyOilcardPresenter extends BasePresenter<IMyOilcarcd.IModel, IMyOilcarcd.IView> implements IMyOilcarcd.IPresenter {
    public MyOilcardPresenter(IMyOilcarcd.IView IView) {
        super(IView);
    }


    @Override
    public void getMyOilCard() {
        // When the view is unbound, nothing happens, so no dialog appears and no request is made.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.getMyOilCard()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<OilCardInfo>() {
                        @Override
                        protected void onResponse(DataResponse<OilCardInfo> response) {
                            // Checked again since the view may have been unbound while the request
                            // ran; a late response is then dropped.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.myOilCardInfo(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            mView.dismissLoadingDialog();
                            errorTransform2View(baseError, true);
                        }
                    });
        }
    }

    @Override
    protected IMyOilcarcd.IModel createModel() {
        // Factory hook for the base presenter; it returns a new MyOilcardModel on each call.
        return new MyOilcardModel();
    }
}
