/*
 * Loads the user's bound bank cards for a given type and shows them in the view. The model's
 * Observable runs on the IO scheduler, delivers on the Android main thread and is tied to the
 * view's lifecycle; each callback closes the loading dialog only while isBindMV holds.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.bindcard;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCardBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.bindcard.ISelectMyBankCard;
import com.galtenia.tapp.refactor.network.mvp.model.bindcard.SlectMyBankCardModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 查询所有银行卡
 */

public class SlectMyBankCardPresenter extends BasePresenter<ISelectMyBankCard.IModel, ISelectMyBankCard.IView>
        implements ISelectMyBankCard.IPresenter {
    public SlectMyBankCardPresenter(ISelectMyBankCard.IView view) {
        super(view);
    }

    @Override
    protected ISelectMyBankCard.IModel createModel() {
        // Each call returns a new SlectMyBankCardModel for mModel.
        return new SlectMyBankCardModel();
    }

    /**
     * Loads the bound bank cards of this type behind a loading dialog. Does nothing while no view
     * is bound.
     */
    @Override
    public void queryBindDataList(String type) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The type string is handed to the model as given.
            mModel.queryBindDataList(type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<BindCardBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<BindCardBean>> bindCardBeans) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // A response with null data closes the dialog but leaves the
                                // view's list untouched, since queryBindDataList2View is not
                                // called; a non-null empty list is still passed on.
                                if (bindCardBeans.getData() != null) {
                                    mView.queryBindDataList2View(bindCardBeans.getData());
                                }
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The error reaches the view only while bound, after the dialog is
                                // closed.
                                errorTransform2View(e, true);
                            }

                        }
                    });
        }
    }

}
