/*
 * Handles the bank card binding screen that first asks whether a card is already bound and then
 * sends the first binding step. Both requests share the same pattern: check the view is bound,
 * show a loading dialog, run on io, deliver on the main thread with the view's lifecycle, then
 * dismiss the dialog and pass either the typed data or the error to the view.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindBankCardFirstBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IBindBankCard;
import com.galtenia.tapp.refactor.network.mvp.model.BindBankCardModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindBankCardPresenter extends BasePresenter<IBindBankCard.IModel, IBindBankCard.IView> implements IBindBankCard.IPresenter {

    public BindBankCardPresenter(IBindBankCard.IView iView) {
        super(iView);
    }

    @Override
    protected IBindBankCard.IModel createModel() {
        return new BindBankCardModel();
    }

    @Override
    public void queryBindStatus() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // Takes no arguments; the model supplies whatever identifies the user.
            mModel.queryBindStatus()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<BindCarBean.DataBean>() {
                        @Override
                        protected void onResponse(DataResponse<BindCarBean.DataBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The bind status data bean goes to the view unchanged, and the
                                // view chooses what to show from it.
                                mView.queryBindStatus2View(response.getData());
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
    public void bindBankCardFirst(String deccardTB, String ChName, String ChIDCard, String ChPhone, String BankCode) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The five values are forwarded positionally, so their order must match the model's
            // parameters exactly.
            mModel.bindBankCardFirst(deccardTB, ChName, ChIDCard, ChPhone, BankCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<BindBankCardFirstBean>() {
                        @Override
                        protected void onResponse(DataResponse<BindBankCardFirstBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Unlike the personal and SMS presenters, which pick out identify,
                                // message and certtype, this passes the whole
                                // BindBankCardFirstBean to the view.
                                mView.bindBankCardFirst2View(response.getData());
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
