/*
 * Runs the withdrawal screen's two server calls, the account balance query and the old password
 * check, and hands their results to the bound view. Each call takes the model's Observable,
 * subscribes on the IO scheduler, delivers on the Android main thread and is tied to the view's
 * lifecycle through bindToLife. Both the start of a call and every callback test isBindMV before
 * using mView, so nothing reaches a view that is no longer bound.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.AccountBalanceBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IWithdrawDeposit;
import com.galtenia.tapp.refactor.network.mvp.model.WithdrawDepositModel;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提现
 */

public class WithdrawDepositPresenter extends BasePresenter<IWithdrawDeposit.IModel, IWithdrawDeposit.IView>
        implements IWithdrawDeposit.IPresenter {
    public WithdrawDepositPresenter(IWithdrawDeposit.IView view) {
        super(view);
    }

    @Override
    protected IWithdrawDeposit.IModel createModel() {
        // Supplies the model used through mModel; each call returns a new WithdrawDepositModel.
        return new WithdrawDepositModel();
    }

    @Override
    public void queryAccountBalance() {

        // When no view is bound, no request is made and the view gets no callback at all.
        if (isBindMV) {
            // The IO scheduler keeps the network work off the main thread, while observeOn brings
            // onResponse and onFailed back to it so they can touch the UI.
            mModel.queryAccountBalance()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<AccountBalanceBean>() {

                        @Override
                        protected void onResponse(AccountBalanceBean accountBalanceBean) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Only the getData payload of the balance bean is passed to the
                                // view, not the bean itself.
                                mView.accountBalance2view(accountBalanceBean.getData());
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
    public void verifyOldPassword(String oldpassword) {

        if (isBindMV) {
            // The dialog is shown before subscribing, and each callback closes it while the view
            // is still bound.
            mView.showLoadingDialog(null);
            mModel.verifyOldPassword(oldpassword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<ValidateOldPassBean>() {

                        @Override
                        protected void onResponse(ValidateOldPassBean validateOldPassBean) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.verifyOldPassword2View(validateOldPassBean.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            // Failures close the dialog first, then hand the error to
                            // errorTransform2View.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(e, true);
                            }
                        }
                    });


        }
    }
}
