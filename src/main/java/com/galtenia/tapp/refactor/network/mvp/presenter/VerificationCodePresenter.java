/*
 * Drives a verification-code screen for three payment flows: fast payment, withdrawal and
 * transfer. Each method reads its request bean from the view and returns silently when that bean
 * is null. It then shows a loading dialog, runs the model call on the io scheduler and hands the
 * result to the view on the main thread under bindToLife. Every callback re-checks isBindMV and
 * closes the dialog. It then either passes data to a view method or sends the error to
 * errorTransform2View. Withdrawal and transfer each have a send-code method and a second-step
 * method; the second-step method takes a verifyNo argument along with the code typed into the
 * view.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.FastPayVerifyCodeBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.TransferAccountsResultBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.VerifyNoSendBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.WithdrawDepositResultBean;
import com.galtenia.tapp.refactor.network.entity.other.FastPaymentBean;
import com.galtenia.tapp.refactor.network.entity.other.TransferAccountsBean;
import com.galtenia.tapp.refactor.network.entity.other.WithdrawDepositBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IVerificationCode;
import com.galtenia.tapp.refactor.network.mvp.model.VerificationCodeModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerificationCodePresenter extends BasePresenter<IVerificationCode.IModel, IVerificationCode.IView> implements IVerificationCode.IPresenter {
    public VerificationCodePresenter(IVerificationCode.IView iView) {
        super(iView);
    }

    @Override
    protected IVerificationCode.IModel createModel() {
        // Each call returns a new VerificationCodeModel.
        return new VerificationCodeModel();
    }

    /**
     * 快捷支付
     */
    @Override
    public void fastPayment() {
        if (isBindMV) {
            FastPaymentBean fastPaymentBean = mView.getFastPaymentBean();
            // The method returns before any dialog is shown, so an early exit needs no dismiss.
            if (fastPaymentBean == null) return;

            mView.showLoadingDialog(null);
            // Only the order id and the typed code are sent here. The amount and bind id are used
            // by the send-code request instead.
            mModel.fastPayment(fastPaymentBean.getOrderid(), mView.getEtInputCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        protected void onResponse(BaseResponse response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The response body is not read; the view is told only that the
                                // request succeeded.
                                mView.fastPayment2View();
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
     * 请求快捷支付验证码
     */
    @Override
    public void sendFastPaymentVerificationCode() {
        if (isBindMV) {
            FastPaymentBean fastPaymentBean = mView.getFastPaymentBean();
            if (fastPaymentBean == null) return;

            mView.showLoadingDialog(null);
            // The amount, order id and bind id all come from the same bean that fastPayment later
            // reads its order id from.
            mModel.sendFastPaymentVerificationCode(fastPaymentBean.getAmt(), fastPaymentBean.getOrderid(), fastPaymentBean.getBindid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<FastPayVerifyCodeBean>() {
                        @Override
                        protected void onResponse(FastPayVerifyCodeBean fastPayVerifyCodeBean) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The view receives the response's data as returned.
                                mView.sendFastPaymentVerificationCode2View(fastPayVerifyCodeBean.getData());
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
     * 请求提现验证码
     */
    @Override
    public void sendWithdrawDepositCode() {
        if (isBindMV) {
            // The bean is declared final so the success callback can hand the view the same amount
            // the request used, instead of calling the getter again.
            final WithdrawDepositBean mBean = mView.getWithdrawDepositBean();
            if (mBean == null) return;

            mView.showLoadingDialog(null);
            // This shared model call gets "2" as its first argument here, while the transfer flow
            // passes "1". The recipient slot is null because a withdrawal has none.
            mModel.sendAccountVerificationCode("2", mBean.getAmt(), null, mBean.getBankCardNo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<VerifyNoSendBean>() {
                        @Override
                        protected void onResponse(VerifyNoSendBean verifyNoSendBean) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The amount comes from the captured bean, not from the response.
                                mView.sendWithdrawDepositCode2View(verifyNoSendBean.getData(), mBean.getAmt());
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
     * 提现第二步
     *
     * @param verifyNo 验证码Id
     */
    @Override
    public void withdrawDepositSecond(String verifyNo) {
        if (isBindMV) {
            WithdrawDepositBean withdrawDepositBean = mView.getWithdrawDepositBean();
            if (withdrawDepositBean == null) return;

            mView.showLoadingDialog(null);
            // The arguments come from several places: identify and amount from the bean, verifyNo
            // from the caller, and the code from the view's input field.
            mModel.withdrawDepositSecond(withdrawDepositBean.getIdentify(), withdrawDepositBean.getAmt(), verifyNo, mView.getEtInputCode())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<WithdrawDepositResultBean>() {
                        @Override
                        protected void onResponse(DataResponse<WithdrawDepositResultBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The response data is passed on without any null check.
                                mView.withdrawDepositSecond2View(response.getData());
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
     * 请求转账验证码
     */
    @Override
    public void sendTransferAccountsCode() {
        if (isBindMV) {
            // The bean is declared final for the same reason as in sendWithdrawDepositCode: the
            // callback reuses its amount.
            final TransferAccountsBean mBean = mView.getTransferAccountsBean();
            if (mBean == null) return;

            mView.showLoadingDialog(null);
            // This is the same model call as the withdrawal, except that the recipient from
            // getTotjid fills the third argument.
            mModel.sendAccountVerificationCode("1", mBean.getAmt(), mBean.getTotjid(), mBean.getBankCardNo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<VerifyNoSendBean>() {
                        @Override
                        protected void onResponse(VerifyNoSendBean verifyNoSendBean) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The view gets the response data along with the amount captured
                                // before the request.
                                mView.sendTransferAccountsCode2View(verifyNoSendBean.getData(), mBean.getAmt());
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
     * 转账第二步
     *
     * @param verifyNo 验证码Id
     */
    @Override
    public void transferAccountsSecond(String verifyNo) {
        if (isBindMV) {
            TransferAccountsBean transferAccountsBean = mView.getTransferAccountsBean();
            // If there is no bean, nothing is sent and no dialog is opened.
            if (transferAccountsBean == null) return;

            mView.showLoadingDialog(null);
            // The argument order differs from withdrawDepositSecond: identify, verifyNo, typed
            // code, recipient, amount, memo.
            mModel.transferAccountsSecond(transferAccountsBean.getIdentify(), verifyNo, mView.getEtInputCode(),
                    transferAccountsBean.getTotjid(), transferAccountsBean.getAmt(), transferAccountsBean.getMemo())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<TransferAccountsResultBean>() {
                        @Override
                        protected void onResponse(DataResponse<TransferAccountsResultBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The result bean goes to the view unchanged.
                                mView.transferAccountsSecond2View(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Failure handling is the same as in every other flow in this
                                // class.
                                errorTransform2View(baseError, true);
                            }
                        }
                    });
        }
    }
}
