/*
 * Drives the two-step SMS bank card binding. The first step sends the mobile number and account
 * number and gives the view an identify value, the server message and certtype. The second step
 * sends an identify value with the SMS code the user entered. The view has to keep the identify
 * value from the first step to make the second call. Each step shows a loading dialog, runs on io,
 * returns on the main thread with the view's lifecycle, and ends by dismissing the dialog before
 * reporting success or the error.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindBankCardFirstBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IBindCardSMSVerification;
import com.galtenia.tapp.refactor.network.mvp.model.BindCardSMSVerificationModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("all")
public class BindCardSMSVerificationPresenter extends BasePresenter<IBindCardSMSVerification.IModel, IBindCardSMSVerification.IView> implements IBindCardSMSVerification.IPresenter {

    public BindCardSMSVerificationPresenter(IBindCardSMSVerification.IView iView) {
        super(iView);
    }

    @Override
    protected IBindCardSMSVerification.IModel createModel() {
        return new BindCardSMSVerificationModel();
    }

    @Override
    public void bindBankCardFirst(String mobile, String accountNo) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // Only mobile and account number are sent, fewer fields than the five-argument binding
            // in BindBankCardPresenter.
            mModel.bindBankCardFirst(mobile, accountNo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<BindBankCardFirstBean>() {
                        @Override
                        protected void onResponse(DataResponse<BindBankCardFirstBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Same three values as the personal presenter's first step.
                                // getData() must be non-null here, or reading identify throws
                                // inside the callback.
                                mView.bindBankCardFirst2View(response.getData().getIdentify(), response.getMessages(), response.getData().getCerttype());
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

    @Override
    public void bindBankCardSecondSMSVerification(String identify, String verifycode) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The identify argument ties this request to the earlier first step, and verifycode is
            // the code from the SMS.
            mModel.bindBankCardSecondSMSVerification(identify, verifycode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        protected void onResponse(BaseResponse response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // ResponseObserver carries no payload, so success only signals
                                // that binding is complete.
                                mView.bindBankCardSecondSMSVerification2View();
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
}
