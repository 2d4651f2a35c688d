/*
 * Requests a new payment QR code and reports the result back to the view. createModel supplies the
 * PaymentCodeModel that the base presenter uses as mModel. createQrcode runs one request through
 * it: the call runs on the RxJava IO scheduler and the results come back on the Android main
 * thread. The DataObserver callbacks then either hand the QRCodeBean to the view or pass the error
 * to errorTransform2View. Each step checks isBindMV first, so nothing reaches the view while that
 * flag is false.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.qrcode_service.QRCodeBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IPaymentCode;
import com.galtenia.tapp.refactor.network.mvp.model.PaymentCodeModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付二维码
 */

public class PaymentCodePresenter extends BasePresenter<IPaymentCode.IModel, IPaymentCode.IView> implements IPaymentCode.IPresenter {

    //--------------------------------构造方法----------------------------------

    public PaymentCodePresenter(IPaymentCode.IView mv) {
        super(mv);
    }

    //----------------------------实现父类定义的抽象方法------------------------------------

    @Override
    protected IPaymentCode.IModel createModel() {
        return new PaymentCodeModel();
    }

    //---------------------------业务方法-----------------------------------------

    /**
     * 创建付款码
     */
    @Override
    public void createQrcode(final boolean isFirst) {
        if (!isBindMV) {
            return;
        }
        // Only a call with isFirst true shows the blocking dialog, and later calls with false
        // replace the code silently. Both callbacks test the same isFirst before dismissing, so
        // they never close a dialog this call did not open.
        if (isFirst) {
            mView.showLoadingDialog(null);
        }
        mModel.createQrcode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<QRCodeBean>() {
                    @Override
                    protected void onResponse(DataResponse<QRCodeBean> response) {
                        // The flag is checked again on delivery because the view can be unbound
                        // while the request is still in flight.
                        if (!isBindMV) {
                            return;
                        }
                        if (isFirst) {
                            mView.dismissLoadingDialog();
                        }
                        mView.createQrcode2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (!isBindMV) {
                            return;
                        }
                        if (isFirst) {
                            mView.dismissLoadingDialog();
                        }
                        errorTransform2View(error, true);
                    }
                });
    }
}
