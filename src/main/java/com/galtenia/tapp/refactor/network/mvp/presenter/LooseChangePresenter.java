/*
 * Loads the loose-change screen through two independent LooseChangeModel requests: bind status and
 * account balance. Both run on RxJava's IO scheduler, deliver on the Android main thread and are
 * bound to the view with bindToLife. Every callback checks isBindMV again before touching the
 * view. Only queryBindStatus shows and dismisses a loading dialog, so when both are started
 * together the dialog closes on the bind-status result regardless of whether the balance has
 * arrived.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.AccountBalanceBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCarBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.ILooseChange;
import com.galtenia.tapp.refactor.network.mvp.model.LooseChangeModel;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <li>Package：com.galtenia.tapp.refactor.network.mvp.presenter</li>
 * <li>Note：加油管理者 - 零钱</li>
 */
public class LooseChangePresenter extends BasePresenter<ILooseChange.IModel, ILooseChange.IView>
        implements ILooseChange.IPresenter {

    public LooseChangePresenter(ILooseChange.IView view) {
        super(view);
    }

    @Override
    protected ILooseChange.IModel createModel() {
        return new LooseChangeModel();
    }

    @Override
    public void queryBindStatus() {
        if (!isBindMV) return;
        mView.showLoadingDialog(null);
        mModel.queryBindStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<BindCarBean>() {
                    @Override
                    protected void onResponse(BindCarBean bindCarBean) {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        // The bean's getData() is passed unchanged to the view.
                        mView.queryBindStatus2View(bindCarBean.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void queryAccountBalance() {
        if (!isBindMV) return;
        // This request runs without a dialog, so success only updates the view and failure only
        // reports the error.
        mModel.queryAccountBalance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<AccountBalanceBean>() {
                    @Override
                    protected void onResponse(AccountBalanceBean accountBalanceBean) {
                        if (!isBindMV) return;
                        // Only getData() of the balance bean reaches the view.
                        mView.queryAccountBalance2View(accountBalanceBean.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (!isBindMV) return;
                        errorTransform2View(e, true);
                    }
                });
    }
}
