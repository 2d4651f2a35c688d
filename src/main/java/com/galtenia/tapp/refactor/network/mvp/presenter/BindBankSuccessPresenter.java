/*
 * Sends a notice to the inviter once a card has been bound, as a silent background call. It shows
 * no loading dialog, and both callbacks are empty, so neither success nor failure reaches the
 * view.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IBindBankSuccess;
import com.galtenia.tapp.refactor.network.mvp.model.BindBankSuccessModel;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindBankSuccessPresenter extends BasePresenter<IBindBankSuccess.IModel, IBindBankSuccess.IView> implements IBindBankSuccess.IPresenter {

    public BindBankSuccessPresenter(IBindBankSuccess.IView iView) {
        super(iView);
    }

    @Override
    protected IBindBankSuccess.IModel createModel() {
        return new BindBankSuccessModel();
    }

    @Override
    public void sendInfoToInviter() {
        if (isBindMV){
            // Runs on io and observes on the main thread like the other presenters. Because
            // bindToLife is applied, leaving the screen can end the subscription before the reply
            // arrives, and nothing depends on the outcome.
            mModel.sendInfoToInviter()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        // Left empty: the reply is ignored, and errors are swallowed rather than
                        // sent to errorTransform2View.
                        @Override
                        protected void onResponse(BaseResponse response) {
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                        }
                    });
        }
    }
}
