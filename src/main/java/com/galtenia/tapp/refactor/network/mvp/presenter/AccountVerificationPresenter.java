/*
 * Runs the small-amount bank card verification step. It shows a loading dialog, sends the amount
 * and identify through the model on the io scheduler, and handles the reply on the Android main
 * thread. On success it dismisses the dialog and tells the view to move on; on failure it
 * dismisses the dialog and hands the error to errorTransform2View. bindToLife ties the
 * subscription to the view's lifecycle.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IAccountVerification;
import com.galtenia.tapp.refactor.network.mvp.model.AccountVerificationModel;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("all")
public class AccountVerificationPresenter extends BasePresenter<IAccountVerification.IModel, IAccountVerification.IView> implements IAccountVerification.IPresenter {

    public AccountVerificationPresenter(IAccountVerification.IView iView) {
        super(iView);
    }

    @Override
    protected IAccountVerification.IModel createModel() {
        // Returns a new AccountVerificationModel; every request in this presenter goes through
        // mModel.
        return new AccountVerificationModel();
    }

    /**
     * 绑定银行卡二要素小额验证
     */
    @Override
    public void bindBankCardSecondSmallAuthentication(String yamt, String identify) {
        // Nothing starts unless the view is bound. The same check is repeated in each callback,
        // because the reply can arrive after the view detached, and touching mView then would act
        // on a released screen.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The model's Observable is cold, so the request starts only at subscribe. subscribeOn
            // moves the network work off the main thread, and observeOn brings the callbacks back
            // onto it for view updates.
            mModel.bindBankCardSecondSmallAuthentication(yamt, identify)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        protected void onResponse(BaseResponse response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // ResponseObserver passes a bare BaseResponse here, so the view
                                // only learns that the step succeeded and gets no data.
                                mView.bindBankCardSecondSmallAuthentication2View();
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The dialog is dismissed before the error is shown, so a failed
                                // request never leaves the loading dialog on screen.
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }
}
