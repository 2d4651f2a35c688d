/*
 * Requests receiving QR codes for the view: a temporary one for a given amount through
 * createQrcode, and the permanent one through getForEverQrcodeInfo. Both methods share one path.
 * They skip everything when isBindMV is false, show the loading dialog, and run the
 * ReceivingCodeModel call on the RxJava IO scheduler. They take the DataObserver callbacks on the
 * Android main thread through bindToLife, then dismiss the dialog and forward either the
 * QRCodeBean or the error. They differ only in which model method they call and which view method
 * receives the bean.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.qrcode_service.QRCodeBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IReceivingCode;
import com.galtenia.tapp.refactor.network.mvp.model.ReceivingCodeModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收款二维码
 */

public class ReceivingCodePresenter extends BasePresenter<IReceivingCode.IModel, IReceivingCode.IView> implements IReceivingCode.IPresenter{

    //--------------------------------构造方法----------------------------------

    public ReceivingCodePresenter(IReceivingCode.IView mv) {
        super(mv);
    }

    //----------------------------实现父类定义的抽象方法------------------------------------

    @Override
    protected IReceivingCode.IModel createModel() {
        return new ReceivingCodeModel();
    }

    //---------------------------业务方法-----------------------------------------

    /**
     * 创建临时收款码
     *
     * @param yamt 收款金额
     */
    @Override
    public void createQrcode(String yamt) {
        if (!isBindMV) {
            return;
        }
        mView.showLoadingDialog(null);
        // yamt is sent to the model as given, so the format and range of the amount are the
        // caller's concern.
        mModel.createQrcode(yamt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<QRCodeBean>() {
                    @Override
                    protected void onResponse(DataResponse<QRCodeBean> response) {
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // The bean is forwarded without a null check on getData(), so the view
                        // must cope with whatever the response holds.
                        mView.createQrcode2View(response.getData());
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
     * 查询永久二维码
     */
    @Override
    public void getForEverQrcodeInfo(String yamt) {
        if (!isBindMV) {
            return;
        }
        mView.showLoadingDialog(null);
        // The amount is forwarded without a check.
        mModel.getForEverQrcodeInfo(yamt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<QRCodeBean>() {
                    @Override
                    protected void onResponse(DataResponse<QRCodeBean> response) {
                        if (!isBindMV) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // The permanent code goes to getForEverQrcodeInfo2View, not
                        // createQrcode2View, so the view can tell which request a bean came from
                        // even though both carry a QRCodeBean.
                        mView.getForEverQrcodeInfo2View(response.getData());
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
