/*
 * Looks up a scanned QR code through the scan model and hands the returned info, together with the
 * scanned string, back to the view. A loading dialog stays up while the request runs on an IO
 * thread, and it is closed when the result or error arrives on the main thread. One business
 * status that arrives as an error is routed to a separate view action instead of the error
 * display.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import android.text.TextUtils;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.QrCodeInfoBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.exception.BusinessError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IScan;
import com.galtenia.tapp.refactor.network.mvp.model.ScanModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScanPresenter extends BasePresenter<IScan.IModel, IScan.IView> implements IScan.IPresenter {
    public ScanPresenter(IScan.IView iView) {
        super(iView);
    }

    @Override
    protected IScan.IModel createModel() {
        return new ScanModel();
    }

    @Override
    public void getScanQrcodeInfo(final String scode) {
        if (!isBindMV) {
            return;
        }
        mView.showLoadingDialog(null);
        mModel.getScanQrcodeInfo(scode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<QrCodeInfoBean>() {
                    @Override
                    protected void onResponse(DataResponse<QrCodeInfoBean> qrCodeInfoBeanDataResponse) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            mView.getScanQrcodeInfo2View(scode, qrCodeInfoBeanDataResponse.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            // this business status opens the receiving screen instead of showing the error
                            if (e instanceof BusinessError && TextUtils.equals("30040004", ((BusinessError) e).mStatus)) {
                                mView.openReceivingTotal();
                            } else {
                                errorTransform2View(e, true);
                            }
                        }
                    }
                });

    }
}
