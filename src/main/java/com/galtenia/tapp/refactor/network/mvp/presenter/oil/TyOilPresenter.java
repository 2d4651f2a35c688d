/*
 * Drives the oil screen's network requests for an ITyOil view. Each public method does nothing
 * unless isBindMV is set, and most show a loading dialog first. Each then takes an Rx stream from
 * the model, runs it on the IO scheduler and delivers the callbacks on the Android main thread
 * through the view's bindToLife transformer. Successful data goes to a matching view callback, and
 * failures go to the inherited errorTransform2View, except where tywConsumer maps specific
 * statuses itself. The presenter declares no fields of its own: tywConsumer reads the order to pay
 * from the view, and queryBindStatus writes its result to the shared "paypass" preference instead
 * of the view.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oil;

import android.text.TextUtils;

import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueListEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.TYWOrderEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.TYWPaySuc;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.exception.BusinessError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.ITyOil;
import com.galtenia.tapp.refactor.network.mvp.model.oil.TyOilModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TyOilPresenter extends BasePresenter<ITyOil.IModel, ITyOil.IView> implements ITyOil.IPresenter {
    /**
     * Passes the view to BasePresenter; the model is not built in the constructor but returned
     * from the createModel hook.
     */
    public TyOilPresenter(ITyOil.IView IView) {
        super(IView);
    }

    @Override
    protected ITyOil.IModel createModel() {
        // Factory hook for the base presenter; it returns a new TyOilModel each time it is called.
        return new TyOilModel();
    }

    @Override
    public void getOilBalance() {
        // While the view is unbound, nothing is requested, so no dialog is shown and no callback
        // can arrive.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The request runs on the IO scheduler, while observeOn moves both callbacks to the
            // main thread, where the view may be touched; the stream also passes through the
            // view's bindToLife transformer.
            mModel.getOilBalance().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<OilBalanceEntity>() {
                        @Override
                        protected void onResponse(DataResponse<OilBalanceEntity> response) {
                            // Checked again because the response arrives later and the view may
                            // have been unbound in the meantime; in that case the data is dropped.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.getOilticketBalance(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            mView.dismissLoadingDialog();
                            // The true flag passed to the inherited handler is the same in every
                            // generic failure path of this presenter.
                            errorTransform2View(baseError, true);
                        }
                    });
        }
    }

    @Override
    public void createOrder() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // All seven order arguments are read from the view at the moment of the call, so the
            // view must have them ready before createOrder runs; later changes do not affect a
            // request already sent.
            mModel.createOrder(mView.stjid(), mView.yplx(), mView.yq(), mView.inputAmount(), mView.priceUnit(), mView.priceGun(), mView.isUse())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<TYWOrderEntity>() {
                        @Override
                        protected void onResponse(DataResponse<TYWOrderEntity> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.createOrderForView(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            mView.dismissLoadingDialog();
                            errorTransform2View(baseError, true);
                            // After the generic error handling, the view also gets
                            // createOrderFailForView, a failure signal that none of the other
                            // requests here send.
                            mView.createOrderFailForView();
                        }
                    });
        }
    }

    @Override
    public void tywConsumer(String pwd) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The order to pay comes from the view's tywOrderEntity, and the password string goes
            // to the model unchanged.
            mModel.tywConsumer(mView.tywOrderEntity(), pwd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<TYWPaySuc>() {
                        @Override
                        protected void onResponse(DataResponse<TYWPaySuc> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.paySuc(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            mView.dismissLoadingDialog();
                            // Only BusinessError carries mStatus. Status 30010001 goes to errorPwd
                            // with 2, status 30010003 goes to errorPwd with 1, and both pass the
                            // error's message. TextUtils.equals treats a null mStatus as unequal,
                            // so it falls through like any other status. Example: a BusinessError
                            // with status 30010002 reaches errorTransform2View.
                            if (baseError instanceof BusinessError && TextUtils.equals("30010001",
                                    ((BusinessError) baseError).mStatus)) {
                                mView.errorPwd(baseError.getMessage(), 2);
                            } else if (baseError instanceof BusinessError && TextUtils.equals("30010003",
                                    ((BusinessError) baseError).mStatus)) {
                                mView.errorPwd(baseError.getMessage(), 1);
                            } else {
                                errorTransform2View(baseError, true);
                            }
                        }
                    });
        }
    }

    @Override
    public void getfactorycouponsbalance() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // Uses ResponseObserver, whose onResponse receives the FactoryIssueListEntity itself,
            // so getData is called on the entity rather than on a DataResponse wrapper.
            mModel.getfactorycouponsbalance()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<FactoryIssueListEntity>() {
                        @Override
                        protected void onResponse(FactoryIssueListEntity response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.getfactorycouponsbalance(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            mView.dismissLoadingDialog();
                            errorTransform2View(baseError, true);
                        }
                    });
        }
    }

    @Override
    public void getsequencebalance(String activityid, int direction, String activitytjid) {
        if (isBindMV) {
            // Unlike getfactorycouponsbalance, this method shows and dismisses no loading dialog,
            // though both deliver a FactoryIssueListEntity's data; the three arguments go to the
            // model unchanged.
            mModel.getsequencebalance(activityid, direction, activitytjid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<FactoryIssueListEntity>() {
                        @Override
                        protected void onResponse(FactoryIssueListEntity response) {
                            if (isBindMV) {
                                mView.getsequencebalance(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            errorTransform2View(baseError, true);
                        }
                    });
        }
    }

    @Override
    public void queryBindStatus() {
        if (isBindMV) {
            // Runs without a loading dialog; on success the outcome is stored in the shared
            // preferences instead of being given to the view.
            mModel.queryBindStatus()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BindCarBean>() {
                        @Override
                        protected void onResponse(BindCarBean response) {
                            if (isBindMV) {
                                // Stores 1 under "paypass" only when data is present and
                                // getIsdefaultpass is false; null data or a true flag stores 0.
                                // Example: data with isdefaultpass false gives 1, and a response
                                // with no data gives 0.
                                if (response.getData() != null && !response.getData().getIsdefaultpass()) {
                                    SPUtils.put("paypass", Integer.valueOf(1));
                                } else {
                                    SPUtils.put("paypass", Integer.valueOf(0));
                                }
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            if (isBindMV) {
                                errorTransform2View(baseError, true);
                            }
                        }
                    });
        }
    }
}
