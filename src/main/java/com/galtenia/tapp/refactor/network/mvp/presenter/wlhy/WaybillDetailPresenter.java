/*
 * Drives a waybill detail screen: loading a waybill and its uploaded receipts, refusing it,
 * confirming the order, checking the old password and paying the service charge. Every method has
 * the same shape. It does nothing unless isBindMV is set, shows a loading dialog, and runs the
 * model call on the io scheduler with results on the main thread through the view's bindToLife
 * transformer. On either outcome it rechecks isBindMV and dismisses the dialog, then calls the
 * matching view method or errorTransform2View. The class declares no fields, so the calls share
 * nothing here beyond what BasePresenter holds.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.wlhy;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.UploadReceiptBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.WaybillBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.wlhy.IWaybillDetail;
import com.galtenia.tapp.refactor.network.mvp.model.wlhy.WaybillDetailModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WaybillDetailPresenter extends BasePresenter<IWaybillDetail.IModel, IWaybillDetail.IView>
        implements IWaybillDetail.IPresenter {

    public WaybillDetailPresenter(IWaybillDetail.IView view) {
        super(view);
    }

    @Override
    protected IWaybillDetail.IModel createModel() {
        // Each presenter gets its own WaybillDetailModel instance.
        return new WaybillDetailModel();
    }

    /**
     * Loads one waybill by its id and hands the bean to the view as received.
     */
    @Override
    public void queryWaybillDetail(String id) {
        // When the view is unbound, the method returns without showing the dialog or sending the
        // request.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.queryWaybillDetail(id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<WaybillBean>() {
                        @Override
                        protected void onResponse(DataResponse<WaybillBean> response) {
                            // Rechecked because the view may have been unbound while the request
                            // was running.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Whatever getData returns is passed on unchanged; no field of the
                                // bean is checked here.
                                mView.queryWaybillDetail2View(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Failures go to the shared BasePresenter handling with the same
                                // true flag every method here uses.
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

    /**
     * Refuses the waybill given by its id and order number. The response body is ignored, and only
     * success is reported to the view.
     */
    @Override
    public void refuseWaybill(String id, String orderno) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The observer is typed Object because nothing in the response is read.
            mModel.refuseWaybill(id, orderno).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<Object>() {
                        @Override
                        protected void onResponse(DataResponse<Object> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The view gets no data, only the signal that the refusal went
                                // through.
                                mView.refuseWaybill2View();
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

    /**
     * Confirms an order by its waybill id and order number. The view learns only that it
     * succeeded.
     */
    @Override
    public void confirmOrder(String id, String orderno) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // Same flow as refuseWaybill; only the model call and the view method it notifies
            // differ.
            mModel.confirmOrder(id, orderno).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<Object>() {
                        @Override
                        protected void onResponse(DataResponse<Object> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // As with refusal, the view gets no data on success.
                                mView.confirmOrder2View();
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

    /**
     * Loads the receipts already uploaded for a booking note and passes the list to the view as
     * received.
     */
    @Override
    public void queryUploadReceiptList(String sorderno) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The query is keyed by sorderno alone, not by the waybill id.
            mModel.queryUploadReceiptList(sorderno).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<UploadReceiptBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<UploadReceiptBean>> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The list reaches the view unchanged; an empty list is not
                                // treated differently from a full one.
                                mView.queryUploadReceiptList2View(response.getData());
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

    /**
     * Pays the service charge for the waybill id and orderno, with the identify returned by the
     * old-password check. The JsonObject in the response is not read, so only success reaches the
     * view.
     */
    @Override
    public void PayServiceCharge(String id, String orderno, String identify) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // id, orderno and identify are passed to the model unchanged.
            mModel.PayServiceCharge(id, orderno, identify).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<JsonObject>() {
                        @Override
                        protected void onResponse(DataResponse<JsonObject> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The view method notified is paySucceed2View, and nothing from
                                // the JsonObject is passed to it.
                                mView.paySucceed2View();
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

    /**
     * Checks the old password on the server and gives the view the data value of the result.
     */
    @Override
    public void verifyOldPassword(String oldPassword) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // Unlike the other calls, this one subscribes a ResponseObserver, whose onResponse
            // receives the whole ValidateOldPassBean rather than a DataResponse wrapper.
            mModel.verifyOldPassword(oldPassword).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<ValidateOldPassBean>() {

                        @Override
                        protected void onResponse(ValidateOldPassBean bean) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Only the bean's getData value reaches the view, not the whole
                                // bean.
                                mView.verifyOldPassword2View(bean.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Failures go through the same errorTransform2View path as the
                                // DataObserver calls.
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }
}
