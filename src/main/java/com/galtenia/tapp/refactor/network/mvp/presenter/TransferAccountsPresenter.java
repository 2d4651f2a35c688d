/*
 * Drives the network calls of a transfer screen. Each public method first checks the inherited
 * isBindMV flag, then runs a model request on the io scheduler and delivers its result on the
 * Android main thread, bound to the view's lifetime through bindToLife. queryBindStatus and
 * queryAccountBalance form a chain. The bank info goes to the view first and the balance is
 * fetched next, so the loading dialog opened by queryBindStatus is closed only by the balance
 * callbacks. Every failure goes to the inherited errorTransform2View with true as its second
 * argument.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.AccountBalanceBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.entity.gson.user_service.AccountNameBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.ITransferAccounts;
import com.galtenia.tapp.refactor.network.mvp.model.TransferAccountsModel;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransferAccountsPresenter extends BasePresenter<ITransferAccounts.IModel, ITransferAccounts.IView> implements ITransferAccounts.IPresenter {
    public TransferAccountsPresenter(ITransferAccounts.IView iView) {
        super(iView);
    }

    @Override
    protected ITransferAccounts.IModel createModel() {
        // Each call returns a new TransferAccountsModel, which serves the model requests below.
        return new TransferAccountsModel();
    }

    /**
     * 查询银行卡绑定信息
     */
    @Override
    public void queryBindStatus() {
        if (isBindMV) {
            // This dialog stays open across this request and the balance request chained on
            // success.
            mView.showLoadingDialog(null);
            mModel.queryBindStatus()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BindCarBean>() {
                        @Override
                        protected void onResponse(BindCarBean bindCarBean) {
                            // Callbacks run after the network round trip, so the flag is checked
                            // again before mView is touched.
                            if (isBindMV) {
                                mView.bankInfo2View(bindCarBean.getData());
                                // No dismiss happens here. The dialog is left up for the chained
                                // balance query, which closes it whether it succeeds or fails.
                                queryAccountBalance();
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // On failure the chain stops, so the balance is never queried.
                                errorTransform2View(baseError, true);
                            }
                        }
                    });
        }
    }

    /**
     * 查询对方账户户名
     *
     * @param tjid 账号
     */
    @Override
    public void queryAccountName(String tjid) {
        if (isBindMV) {
            // The dialog opened here is closed on both paths below.
            mView.showLoadingDialog(null);
            mModel.queryAccountName(tjid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<AccountNameBean>() {
                        @Override
                        protected void onResponse(AccountNameBean accountNameBean) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.accountName2View(accountNameBean.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Null is pushed on failure, so accountName2View is called whether
                                // the lookup succeeds or fails.
                                mView.accountName2View(null);
                                errorTransform2View(baseError, true);
                            }
                        }
                    });
        }
    }

    /**
     * 查询账户余额
     */
    @Override
    public void queryAccountBalance() {
        // No dialog is shown here. When called from queryBindStatus, its callbacks close the
        // dialog that method opened.
        if (isBindMV) {
            mModel.queryAccountBalance()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<AccountBalanceBean>() {
                        @Override
                        protected void onResponse(AccountBalanceBean accountBalanceBean) {
                            if (isBindMV) {
                                // When this method is called directly, this dismiss runs with no
                                // dialog having been opened here.
                                mView.dismissLoadingDialog();
                                mView.accountBalance2view(accountBalanceBean.getData());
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
     * 验证原密码是否正确
     *
     * @param oldPassword 原始密码
     */
    @Override
    public void verifyOldPassword(String oldPassword) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The password is passed to the model as given, and the response's data goes to the
            // view unchanged.
            mModel.verifyOldPassword(oldPassword)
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
