/*
 * Drives SMS verification for two flows, setting a payment password and recovering a forgotten
 * one, each in two steps against the same model. The first step asks the model to send a code, and
 * the second submits the code typed into the view. The two flows differ only in which view
 * callback receives the result. Each request shows a loading dialog, runs on an IO thread,
 * delivers on the main thread and dismisses the dialog on success or failure.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.VerifySmsCodeBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.ISMSVerification;
import com.galtenia.tapp.refactor.network.mvp.model.SMSVerificationModel;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SMSVerificationPresenter extends BasePresenter<ISMSVerification.IModel, ISMSVerification.IView> implements ISMSVerification.IPresenter {
    public SMSVerificationPresenter(ISMSVerification.IView iView) {
        super(iView);
    }

    @Override
    protected ISMSVerification.IModel createModel() {
        return new SMSVerificationModel();
    }

    @Override
    public void setPaymentPasswordFirst() {
        // Returns before anything happens when the view is not bound, so no dialog is shown and no
        // code is sent.
        if (!isBindMV) {
            return;
        }
        // Both callbacks dismiss this dialog, so any new branch added to them must dismiss it too,
        // or the dialog stays on screen.
        mView.showLoadingDialog(null);
        // The request runs on an IO thread and the result comes back on the main thread, where the
        // view calls in the callbacks must run.
        mModel.sendVerifyCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onResponse(BaseResponse baseResponse) {
                        // The flag is read again because the response arrives later, and the view
                        // may have been unbound meanwhile; if so, the result is dropped without
                        // touching mView.
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            // Only success is reported; the response body is not inspected.
                            mView.setPaymentPasswordFirst2View();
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

    @Override
    public void setPaymentPasswordSecond() {
        if (!isBindMV) {
            return;
        }
        mView.showLoadingDialog(null);
        // The code is read from the view once, when this step starts, so text entered afterwards
        // does not change the request.
        mModel.verifySmsCode(mView.getEtInputCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new ResponseObserver<VerifySmsCodeBean>() {
                    @Override
                    protected void onResponse(VerifySmsCodeBean verifySmsCodeBean) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            // getData() is passed on without a null check, so the view receives
                            // whatever the bean holds.
                            mView.setPaymentPasswordSecond2View(verifySmsCodeBean.getData());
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

    @Override
    public void forgetPasswordFirst() {
        if (!isBindMV) {
            return;
        }
        mView.showLoadingDialog(null);
        // Same send request as setPaymentPasswordFirst; only the view method called on success
        // differs.
        mModel.sendVerifyCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onResponse(BaseResponse baseResponse) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            mView.forgetPasswordFirst2View();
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

    @Override
    public void forgetPasswordSecond() {
        if (!isBindMV) {
            return;
        }
        mView.showLoadingDialog(null);
        // Same verification as setPaymentPasswordSecond, with the code read at call time; the
        // result goes to forgetPasswordSecond2View.
        mModel.verifySmsCode(mView.getEtInputCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.<JsonObject>bindToLife())
                .subscribe(new ResponseObserver<VerifySmsCodeBean>() {
                    @Override
                    protected void onResponse(VerifySmsCodeBean verifySmsCodeBean) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            mView.forgetPasswordSecond2View(verifySmsCodeBean.getData());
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
