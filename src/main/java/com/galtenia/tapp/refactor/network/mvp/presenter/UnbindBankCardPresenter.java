/*
 * Unbinds a bank card through two chained requests. First the password read from the view is
 * verified. Then the identify value from that response's data is sent, together with the view's
 * account number, to the unbind request. One loading dialog spans both steps: unBindBank opens it,
 * and it is closed by the second step's callbacks or by a failure in the first step. As in the
 * other presenters, requests run on the io scheduler, results arrive on the main thread, and
 * bindToLife ties them to the view's lifetime.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IUnbindBankCard;
import com.galtenia.tapp.refactor.network.mvp.model.UnbindBankCardModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnbindBankCardPresenter extends BasePresenter<IUnbindBankCard.IModel, IUnbindBankCard.IView> implements IUnbindBankCard.IPresenter {
    public UnbindBankCardPresenter(IUnbindBankCard.IView iView) {
        super(iView);
    }

    @Override
    protected IUnbindBankCard.IModel createModel() {
        return new UnbindBankCardModel();
    }

    /**
     * 解绑银行卡
     */
    @Override
    public void unBindBank() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The password is read from the view at call time, not passed in by the caller.
            mModel.verifyOldPassword(mView.getPassword())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<ValidateOldPassBean.DataBean>() {
                        @Override
                        protected void onResponse(DataResponse<ValidateOldPassBean.DataBean> response) {
                            // There is no isBindMV check here because unBindBankSecond performs
                            // its own before using mView.
                            unBindBankSecond(response.getData().getIdentify());
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // A failed verification ends the flow, and the unbind request is
                                // never sent.
                                errorTransform2View(baseError, true);
                            }
                        }
                    });
        }
    }

    /**
     * 解绑银行卡第二步
     *
     * @param identify 业务流水号
     */
    private void unBindBankSecond(String identify) {
        // This method is reachable only from unBindBank's success callback, so the dialog shown
        // there is still open when it runs.
        if (isBindMV) {
            // The identify value from the first step is paired with the account number the view
            // supplies now.
            mModel.unBindBank(identify, mView.getAccountno())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<Object>() {
                        @Override
                        protected void onResponse(DataResponse<Object> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // unBindBank2View takes no argument, so the response data is not
                                // read.
                                mView.unBindBank2View();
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
