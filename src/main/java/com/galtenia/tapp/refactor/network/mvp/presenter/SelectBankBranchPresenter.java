/*
 * Fetches the branches of a bank that match a keyword and gives the branch list to the view. While
 * the request runs, the view shows its loading state. Each callback hides that state with
 * concealAll before showing data or an error. The request and both callbacks do nothing unless
 * isBindMV is set.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BankBranchBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.ISelectBankBranch;
import com.galtenia.tapp.refactor.network.mvp.model.SelectBankBranchModel;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectBankBranchPresenter extends BasePresenter<ISelectBankBranch.IModel, ISelectBankBranch.IView> implements ISelectBankBranch.IPresenter {
    public SelectBankBranchPresenter(ISelectBankBranch.IView iView) {
        super(iView);
    }

    @Override
    protected ISelectBankBranch.IModel createModel() {
        return new SelectBankBranchModel();
    }

    @Override
    public void queryBankNode(String bankNo, String keyword) {
        if (!isBindMV) {
            return;
        }

        // This loading state is removed only by the concealAll calls in the two callbacks.
        mView.displayLoading(null);
        mModel.queryBankNode(bankNo, keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<BankBranchBean>() {
                    @Override
                    protected void onResponse(BankBranchBean bankBranchBean) {
                        if (isBindMV) {
                            mView.concealAll();
                            // When the data object is missing, the loading state is still hidden
                            // but queryBankNode2View is not called, so the view keeps its previous
                            // list.
                            if (bankBranchBean.getData() != null) {
                                mView.queryBankNode2View(bankBranchBean.getData().getBankNodeList());
                            }
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isBindMV) {
                            mView.concealAll();
                            errorTransform2View(e);
                        }
                    }
                });
    }
}
