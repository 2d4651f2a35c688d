/*
 * Loads the bank list filtered by the search text the view currently holds and gives it to the
 * view. The view's loading state is shown before the request. concealAll in both callbacks hides
 * it. The request and both callbacks act only while isBindMV is set.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BankListBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.ISelectBankName;
import com.galtenia.tapp.refactor.network.mvp.model.SelectBankNameModel;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectBankNamePresenter extends BasePresenter<ISelectBankName.IModel, ISelectBankName.IView> implements ISelectBankName.IPresenter {
    public SelectBankNamePresenter(ISelectBankName.IView iView) {
        super(iView);
    }

    @Override
    protected ISelectBankName.IModel createModel() {
        return new SelectBankNameModel();
    }

    @Override
    public void getAllBankInfo() {
        if (!isBindMV){
            return;
        }
        mView.displayLoading(null);
        // The search string is read once, when the request starts, so later edits take effect only
        // on another getAllBankInfo call.
        mModel.getAllBankInfo(mView.getSearchStr())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<BankListBean>() {
                    @Override
                    protected void onResponse(BankListBean bankListBean) {
                        if (isBindMV){
                            mView.concealAll();
                            // getData() is not null-checked here, unlike the branch and recharge
                            // presenters, so whatever it returns, null included, reaches
                            // data2View.
                            mView.data2View(bankListBean.getData());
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
