/*
 * Drives the behalf payee list. refresh fetches the list, and three actions answer a payee
 * request, unbind a payee or remove a binding. Each request calls PayeeListModel on the IO
 * scheduler and handles the reply on the Android main thread. isBindMV is checked again in each
 * reply because the view can be gone by then. The three actions share one pattern: a loading
 * dialog is opened before the request, closed in both outcomes, and failures go to
 * errorTransform2View(e, true).
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.payee;

import android.util.Log;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.payee.PayeeListBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.payee.IPayeeList;
import com.galtenia.tapp.refactor.network.mvp.model.payee.PayeeListModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends BaseRefreshPresenter instead of BasePresenter, and ends each refresh through the view's
 * concealAll or finishRefresh.
 */
public class PayeeListPresenter extends BaseRefreshPresenter<IPayeeList.IModel, IPayeeList.IView> implements IPayeeList.IPresenter {

    public PayeeListPresenter(IPayeeList.IView view) {
        super(view);
    }

    @Override
    protected IPayeeList.IModel createModel() {
        return new PayeeListModel();
    }


    @Override
    public void refresh(final boolean isFirst) {
        if (isBindMV) {
            if (isFirst) {
                mView.displayLoading(null);
            }

            // The query takes no page or size arguments, and the reply is one List of
            // PayeeListBean.
            mModel.querybehalfpayeelist()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<PayeeListBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<PayeeListBean>> response) {
                            if (isBindMV) {

                                // Loading is ended before any data is set, so the view leaves its
                                // loading state even when the data below is null.
                                if (isFirst) {
                                    mView.concealAll();
                                } else {
                                    mView.finishRefresh();
                                }

                                // A null response or null data leaves the current list as it is.
                                // An empty list is still passed on.
                                if (response != null && response.getData() != null) {
                                    mView.setRefreshData(response.getData());
                                }
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                if (isFirst) {
                                    mView.concealAll();
                                } else {
                                    mView.finishRefresh();
                                }
                            }
                            // Here errorTransform2View takes the one-argument form, while the
                            // actions below pass true.
                            errorTransform2View(e);
                        }
                    });

        }
    }

    @Override
    public void loadmore() {

    }

    /**
     * Sends the answer to a payee request, with tjid and yesOrNo passed to the model as given. The
     * view is notified only on success, after the dialog closes.
     */
    @Override
    public void agreerefusebecomebehalfpayee(String tjid, String yesOrNo) {
        if (isBindMV) {
            mView.showLoadingDialog(null);//显示加载框
            mModel.agreerefusebecomebehalfpayee(tjid, yesOrNo)
                    .subscribeOn(Schedulers.io())// thread of Subscribe callback
                    .observeOn(AndroidSchedulers.mainThread())// main thread of consum callback
                    .compose(mView.bindToLife())// 生命周期绑定
                    .subscribe(new DataObserver<Object>() {
                        @Override
                        protected void onResponse(DataResponse<Object> response) {
                            if (isBindMV) {
                                Log.i("tj", "agreerefusebecomebehalfpayee");
                                mView.dismissLoadingDialog();
                                mView.agreerefusebecomebehalfpayeeForView();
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

    @Override
    public void unbind(String tjid,String role) {
        // Both values go to the model unchanged. unbindForView is called only on success, after the
        // dialog is closed.
        if (isBindMV) {
            mView.showLoadingDialog(null);//显示加载框
            mModel.unbind(tjid,role)
                    .subscribeOn(Schedulers.io())// thread of Subscribe callback
                    .observeOn(AndroidSchedulers.mainThread())// main thread of consum callback
                    .compose(mView.bindToLife())// 生命周期绑定
                    .subscribe(new DataObserver<Object>() {
                        // No field of the response is read, and this presenter does not call
                        // refresh after the unbind succeeds.
                        @Override
                        protected void onResponse(DataResponse<Object> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.unbindForView();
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

    @Override
    public void removebinding(String tjid) {
        // Removes the binding with the given tjid, using the same dialog and callback order as
        // unbind.
        if (isBindMV) {
            mView.showLoadingDialog(null);//显示加载框
            mModel.removebinding(tjid)
                    .subscribeOn(Schedulers.io())// thread of Subscribe callback
                    .observeOn(AndroidSchedulers.mainThread())// main thread of consum callback
                    .compose(mView.bindToLife())// 生命周期绑定
                    .subscribe(new DataObserver<Object>() {
                        @Override
                        protected void onResponse(DataResponse<Object> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.removebindingForView();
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
}
