/*
 * Prepares the recharge screen and registers a recharge before one of two payment flows starts.
 * initRecharge fetches the screen's InitRechargeBean and passes it to the view whole.
 * applyPayRecharge and fastPaymentRecharge both call registerRecharge with the amount. They differ
 * only in the first argument, "1" or "2", and in which view method receives the registration data.
 * Every request runs on the RxJava IO scheduler and its callbacks come back on the Android main
 * thread. Each callback returns early when isBindMV is false, and the loading dialog opened at the
 * start is dismissed before the result or error is handled.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.InitRechargeBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.RegisterRechargeBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IRecharge;
import com.galtenia.tapp.refactor.network.mvp.model.RechargeModel;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 充值
 */

public class RechargePresenter extends BasePresenter<IRecharge.IModel, IRecharge.IView> implements IRecharge.IPresenter {

    //--------------------------------构造方法----------------------------------

    public RechargePresenter(IRecharge.IView mv) {
        super(mv);
    }

    //----------------------------实现父类定义的抽象方法------------------------------------

    @Override
    protected IRecharge.IModel createModel() {
        return new RechargeModel();
    }

    //---------------------------业务方法-----------------------------------------

    /**
     * 初始化充值界面
     */
    @Override
    public void initRecharge() {
        if (!isBindMV) {
            return;
        }
        mView.showLoadingDialog(null);
        mModel.initRecharge()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<InitRechargeBean>() {
                    @Override
                    protected void onResponse(InitRechargeBean responseBean) {
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // The whole response bean is passed on, not its getData(), so any
                        // unwrapping and null handling happen in the view.
                        mView.initRecharge2View(responseBean);
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }

    /**
     * 苹果支付
     *
     * @param amount 充值金额
     */
    @Override
    public void applyPayRecharge(final String amount) {
        if (!isBindMV) {
            return;
        }

        mView.showLoadingDialog(null);
        // The literal "1" is the only difference from the request fastPaymentRecharge makes, which
        // passes "2" to the same model method with the same amount.
        mModel.registerRecharge("1", amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<RegisterRechargeBean>() {
                    @Override
                    protected void onResponse(RegisterRechargeBean registerResponse) {
                        if (!isBindMV) {
                            return;
                        }
                        // When the registration carries no data, the dialog is still closed, but
                        // the view's next payment step is not started and no error is shown, so
                        // the screen stays as it was.
                        mView.dismissLoadingDialog();
                        if (registerResponse.getData() != null) {
                            mView.startApplePay(registerResponse.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }

    /**
     * 快捷充值
     *
     * @param amount 充值金额
     */
    @Override
    public void fastPaymentRecharge(final String amount) {
        if (!isBindMV) {
            return;
        }

        mView.showLoadingDialog(null);
        mModel.registerRecharge("2", amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<RegisterRechargeBean>() {
                    @Override
                    protected void onResponse(RegisterRechargeBean registerResponse) {
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (registerResponse.getData() != null) {
                            // amount is final so this callback can read it. It goes to
                            // startFastPayment together with the registration data, whereas the
                            // other flow hands the view only the data.
                            mView.startFastPayment(amount, registerResponse.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }
}
