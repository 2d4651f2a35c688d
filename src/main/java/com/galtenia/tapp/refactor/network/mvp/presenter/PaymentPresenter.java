/*
 * Runs three payment requests for the view: a bind-status query, a check of the old payment
 * password, and a transfer made after scanning a QR code. Each method follows the same path. It
 * returns at once if isBindMV is false, shows the loading dialog, and runs the PaymentModel call
 * on the RxJava IO scheduler. It receives the result on the Android main thread through the view's
 * bindToLife transformer. It then dismisses the dialog and either forwards the data or routes the
 * error. qrcodeTransferAccounts takes the identify from a password check as its last argument;
 * this class does not link the two calls, so the caller must supply it.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import android.text.TextUtils;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.exception.BusinessError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IPayment;
import com.galtenia.tapp.refactor.network.mvp.model.PaymentModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 付款
 */

public class PaymentPresenter extends BasePresenter<IPayment.IModel, IPayment.IView> implements IPayment.IPresenter {

    //--------------------------------构造方法----------------------------------

    public PaymentPresenter(IPayment.IView mv) {
        super(mv);
    }

    //----------------------------实现父类定义的抽象方法------------------------------------

    @Override
    protected IPayment.IModel createModel() {
        return new PaymentModel();
    }

    //---------------------------业务方法-----------------------------------------

    /**
     * 查询绑定状态
     */
    @Override
    public void queryBindStatus() {
        // The bind check comes before showLoadingDialog, so an unbound presenter neither touches
        // the view nor starts a request.
        if (!isBindMV) {
            return;
        }
        mView.showLoadingDialog(null);
        mModel.queryBindStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BindCarBean.DataBean>() {
                    @Override
                    protected void onResponse(DataResponse<BindCarBean.DataBean> response) {
                        // Checked again on delivery, since the view may have been unbound while
                        // the request was running. In that case nothing is dismissed or forwarded.
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // getData() is passed on without a null check, so the view receives
                        // whatever the response carries.
                        mView.queryBindStatus2View(response.getData());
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
     * 验证旧支付密码
     */
    @Override
    public void verifyOldPassword(String password) {
        if (!isBindMV) {
            return;
        }
        mView.showLoadingDialog(null);
        // The password string goes to the model unchanged; this presenter neither checks it nor
        // keeps it.
        mModel.verifyOldPassword(password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<ValidateOldPassBean.DataBean>() {
                    @Override
                    protected void onResponse(DataResponse<ValidateOldPassBean.DataBean> response) {
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        mView.verifyOldPassword2View(response.getData());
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
     * 扫码转账
     *
     * @param qrcodeid         二维码
     * @param fromTjid         转账人的会员号
     * @param fromName         不随请求发送
     * @param toTjid           收款人的会员号
     * @param toName           不随请求发送
     * @param yamt             转账金额
     * @param passwordIdentify 校验支付密码后得到的 identify
     */
    @Override
    public void qrcodeTransferAccounts(String qrcodeid, String fromTjid, String fromName, String toTjid, String toName, String yamt, String passwordIdentify) {
        if (!isBindMV) {
            return;
        }
        mView.showLoadingDialog(null);
        // fromName and toName go to the model with the other arguments; per the javadoc they are
        // not sent with the request, so what happens to them is up to PaymentModel.
        mModel.qrcodeTransferAccounts(qrcodeid, fromTjid, fromName, toTjid, toName, yamt, passwordIdentify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    // The transfer's response body is not read. Reaching onResponse alone is
                    // reported to the view as success through qrcodeTransferAccounts2View.
                    @Override
                    protected void onResponse(BaseResponse response) {
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        mView.qrcodeTransferAccounts2View();
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (!isBindMV) {
                            return;
                        }
                        // The dialog is closed before the error is classified, so both the balance
                        // branch and the generic branch leave it dismissed.
                        mView.dismissLoadingDialog();
                        // 余额不足
                        if (error instanceof BusinessError
                                && TextUtils.equals("30010009", ((BusinessError) error).mStatus)) {
                            // Reached only when the error is a BusinessError whose mStatus matches
                            // this code exactly. A null mStatus makes TextUtils.equals return
                            // false, so every other business error and every non-business error
                            // goes to errorTransform2View instead.
                            mView.deficiencyBalance();
                        } else {
                            errorTransform2View(error, true);
                        }
                    }
                });
    }
}
