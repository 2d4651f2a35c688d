/*
 * Backs an IOilCardRecharge view with four requests: a card balance read, the charge-in itself, an
 * oil balance lookup, and a status query whose answer goes to the "paypass" preference. Each
 * request shows a loading dialog, runs on the IO scheduler and comes back on the main thread
 * through the view's bindToLife transformer. Both the success and failure callbacks recheck
 * isBindMV before touching the view. Charge-in failures carrying a BusinessError go straight to
 * the view with their status, while other errors, and every other method's failures, go to
 * errorTransform2View.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oilcard;

import com.google.gson.JsonObject;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.exception.BusinessError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oilcard.IOilCardRecharge;
import com.galtenia.tapp.refactor.network.mvp.model.oilcard.OilcardRechargeModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OilcardRechargePresenter extends BasePresenter<IOilCardRecharge.IModel, IOilCardRecharge.IView>
        implements IOilCardRecharge.IPresenter {

    /**
     * Passes the view to BasePresenter; the model is supplied by createModel.
     */
    public OilcardRechargePresenter(IOilCardRecharge.IView IView) {
        super(IView);
    }

    @Override
    public void cardchargeininit() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.cardchargeininit().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<JsonObject>() {
                        @Override
                        protected void onResponse(DataResponse<JsonObject> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Expects the JSON data to hold a "balance" member. Gson's
                                // getAsString yields its text, so a numeric 120.5 reaches
                                // getCardBalance as "120.5".
                                mView.getCardBalance(response.getData().get("balance").getAsString());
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

    @Override
    public void cardchargein(String cardId, String amount, String password) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The card id, the amount string and the password all go to the model unchanged.
            mModel.cardchargein(cardId, amount, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<JsonObject>() {
                        @Override
                        protected void onResponse(DataResponse<JsonObject> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The raw JsonObject is passed on without reading any member, so
                                // the view decides which fields it uses.
                                mView.cardRehargeSuc(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Every BusinessError, whatever its status, goes to
                                // cardRechargeFial with its mStatus and message and skips the
                                // generic handler; only other error types reach
                                // errorTransform2View. Example: a BusinessError with status
                                // 30010001 ends in cardRechargeFial.
                                if (baseError instanceof BusinessError) {
                                    mView.cardRechargeFial(((BusinessError) baseError).mStatus, baseError.getMessage());
                                } else {
                                    errorTransform2View(baseError, true);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void findOilBalance() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.findOilBalance().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<OilBalanceEntity>() {
                        @Override
                        protected void onResponse(DataResponse<OilBalanceEntity> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The same OilBalanceEntity type that TyOilPresenter.getOilBalance
                                // fetches is delivered here to findOilBalanceData.
                                mView.findOilBalanceData(response.getData());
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

    @Override
    public void statuspass() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.statuspass()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<BindCarBean.DataBean>() {
                        @Override
                        protected void onResponse(DataResponse<BindCarBean.DataBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                BindCarBean.DataBean bean = response.getData();
                                // Writes the same "paypass" values as
                                // TyOilPresenter.queryBindStatus: null data or isdefaultpass true
                                // stores 0, and isdefaultpass false stores 1. Here the DataBean
                                // arrives directly rather than inside a BindCarBean, and a loading
                                // dialog wraps the request.
                                if (bean != null) {
                                    if (bean.getIsdefaultpass()) {
                                        SPUtils.put("paypass", Integer.valueOf(0));
                                    } else {
                                        SPUtils.put("paypass", Integer.valueOf(1));
                                    }
                                } else {
                                    SPUtils.put("paypass", Integer.valueOf(0));
                                }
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

    @Override
    protected IOilCardRecharge.IModel createModel() {
        // Factory hook; it returns a new OilcardRechargeModel each time the base presenter asks.
        return new OilcardRechargeModel();
    }
}
