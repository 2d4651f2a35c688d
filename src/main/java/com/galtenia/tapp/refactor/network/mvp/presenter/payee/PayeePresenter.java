/*
 * Fetches the payee list and unbinds a payee, passing results from PayeeModel to the view. Both
 * requests run on the IO scheduler and are handled on the Android main thread. Each touches the
 * view only while isBindMV still holds. Neither shows a loading dialog. getpayee ends the view's
 * loading with both concealAll and finishRefresh, and unbind only reports success or failure.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.payee;

import android.util.Log;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.payee.PayeeBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.payee.IPayee;
import com.galtenia.tapp.refactor.network.mvp.model.payee.PayeeModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayeePresenter extends BasePresenter<IPayee.IModel, IPayee.IView> implements IPayee.IPresenter {

    public PayeePresenter(IPayee.IView view) {
        super(view);
    }

    @Override
    protected IPayee.IModel createModel() {
        return new PayeeModel();
    }

    //得到受益人
    @Override
    public void getpayee() {

        // getpayee starts no loading itself. Whatever the caller started is ended in both outcomes
        // by calling concealAll and finishRefresh together, so the same path serves a first load
        // and a refresh.
        if (isBindMV) {

            mModel.getpayee()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<PayeeBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<PayeeBean>> response) {
                            if (isBindMV) {
                                mView.concealAll();
                                mView.finishRefresh();
                                // A null response or null data skips getpayeeForView and leaves
                                // the shown list as it was.
                                if (response != null && response.getData() != null) {
                                    mView.getpayeeForView(response.getData());
                                }
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.concealAll();
                                mView.finishRefresh();
                                // Errors use the one-argument errorTransform2View, while unbind
                                // below passes true.
                                errorTransform2View(e);
                            }
                        }
                    });

        }
    }

    //解除绑定
    @Override
    public void unbind(String payeeId, String role) {
        if (isBindMV) {
            // payeeId and role go to the model unchanged, and nothing is shown while the request
            // runs.
            mModel.unbind(payeeId, role)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<PayeeBean>() {
                        @Override
                        protected void onResponse(DataResponse<PayeeBean> response) {
                            if (isBindMV) {
                                Log.i("tj", "getpayee: 2");
                                // Success reaches unbindForView only when the response object is
                                // non-null. Its data is not read.
                                if (response != null) {
                                    mView.unbindForView();
                                }
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                Log.i("tj", "getpayee: 3");
                                errorTransform2View(e, true);
                            }
                        }
                    });

        }
    }
}
