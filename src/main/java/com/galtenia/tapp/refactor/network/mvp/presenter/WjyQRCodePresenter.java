/*
 * Drives a screen that shows a QR code and three kinds of balance, each fetched through its own
 * model call. Every method follows the same chain: subscribe on the IO scheduler, observe on the
 * Android main thread, bind to the view's lifecycle, then pass the response's getData payload to a
 * matching view method. createQrcode, getOilBalance and getfactorycouponsbalance wrap the call in
 * a loading dialog, while getsequencebalance runs without one. Two observer kinds are used:
 * DataObserver hands onResponse a DataResponse wrapper, and ResponseObserver hands it the entity
 * itself, which also exposes getData.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueListEntity;
import com.galtenia.tapp.refactor.network.entity.gson.qrcode_service.QRCodeBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IWjyQRCode;
import com.galtenia.tapp.refactor.network.mvp.model.WjyQRCodeModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WjyQRCodePresenter extends BasePresenter<IWjyQRCode.IModel, IWjyQRCode.IView> implements IWjyQRCode.IPresenter {
    public WjyQRCodePresenter(IWjyQRCode.IView view) {
        super(view);
    }

    @Override
    protected IWjyQRCode.IModel createModel() {
        // Each call returns a new WjyQRCodeModel for mModel.
        return new WjyQRCodeModel();
    }

    @Override
    public void createQrcode(int type) {
        // The type argument goes to the model unchanged; when no view is bound nothing is
        // requested.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.createQrcode(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<QRCodeBean>() {
                        @Override
                        protected void onResponse(DataResponse<QRCodeBean> qrCodeBean) {
                            // The QR code reaches the view only while it is still bound, and the
                            // dialog is closed in the same step.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.createQrcodeView(qrCodeBean.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            // This failure path calls mView without the isBindMV test that
                            // onResponse makes.
                            mView.dismissLoadingDialog();
                            errorTransform2View(e, true);
                        }
                    });

        }
    }

    @Override
    public void getOilBalance() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.getOilBalance()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<OilBalanceEntity>() {
                        @Override
                        protected void onResponse(DataResponse<OilBalanceEntity> oilBalanceEntity) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The view method shares the presenter method's name but receives
                                // the getData payload of the response.
                                mView.getOilBalance(oilBalanceEntity.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            mView.dismissLoadingDialog();
                            errorTransform2View(e, true);
                        }
                    });

        }
    }

    @Override
    public void getfactorycouponsbalance() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.getfactorycouponsbalance()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<FactoryIssueListEntity>() {
                        @Override
                        protected void onResponse(FactoryIssueListEntity entity) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.getfactorycouponsbalance(entity.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            mView.dismissLoadingDialog();
                            errorTransform2View(e, true);
                        }
                    });

        }
    }

    @Override
    public void getsequencebalance(String activityid, int direction, String activitytjid) {
        // No loading dialog is shown or dismissed here, so the request runs without blocking the
        // screen.
        if (isBindMV) {
            // All three arguments are passed straight to the model; direction is not checked here.
            mModel.getsequencebalance(activityid, direction, activitytjid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<FactoryIssueListEntity>() {
                        @Override
                        protected void onResponse(FactoryIssueListEntity entity) {
                            if (isBindMV) {
                                mView.getsequencebalance(entity.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            // Errors go to errorTransform2View with no isBindMV test and no dialog
                            // to close.
                            errorTransform2View(e, true);
                        }
                    });

        }
    }

}
