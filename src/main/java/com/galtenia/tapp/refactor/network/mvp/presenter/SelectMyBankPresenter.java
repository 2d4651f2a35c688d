/*
 * Requests recharge setup data from the model and passes its bank info list to the view. The
 * view's loading state is shown before the request. concealAll in both the success and failure
 * callbacks hides it. Nothing happens unless isBindMV is set.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.InitRechargeBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.ISelectMyBank;
import com.galtenia.tapp.refactor.network.mvp.model.SelectMyBankModel;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectMyBankPresenter extends BasePresenter<ISelectMyBank.IModel,ISelectMyBank.IView> implements ISelectMyBank.IPresenter {
    public SelectMyBankPresenter(ISelectMyBank.IView iView) {
        super(iView);
    }

    @Override
    protected ISelectMyBank.IModel createModel() {
        return new SelectMyBankModel();
    }

    @Override
    public void initRecharge() {
        if (!isBindMV){
            return;
        }
        // Shown before subscribing; concealAll in each callback is the only place this loading
        // state is removed.
        mView.displayLoading(null);
        mModel.initRecharge()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<InitRechargeBean>() {
                    @Override
                    protected void onResponse(InitRechargeBean initRechargeBean) {
                        if (isBindMV){
                            mView.concealAll();
                            // With no data object, the loading state is hidden but
                            // initRecharge2View is not called, so the view is left unchanged.
                            if (initRechargeBean.getData() != null) {
                                mView.initRecharge2View(initRechargeBean.getData().getBankInfoList());
                            }
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isBindMV){
                            mView.concealAll();
                            errorTransform2View(e);
                        }
                    }
                });
    }
}
