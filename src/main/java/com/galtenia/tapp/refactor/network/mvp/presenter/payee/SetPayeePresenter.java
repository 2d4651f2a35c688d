/*
 * Searches users by keyword and sets one as payee through SetPayeeModel. Each call shows a loading
 * dialog, runs the model request on the IO scheduler and handles the reply on the Android main
 * thread. While isBindMV still holds, the reply handler closes the dialog in both outcomes. The
 * two calls share no state in this class, and the tjid for SettingUser comes from the caller.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.payee;

import android.util.Log;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.payee.OnBehalfOfThePayeeBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.payee.ISetPayee;
import com.galtenia.tapp.refactor.network.mvp.model.payee.SetPayeeModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetPayeePresenter extends BasePresenter<ISetPayee.IModel, ISetPayee.IView> implements ISetPayee.IPresenter {

    public SetPayeePresenter(ISetPayee.IView view) {
        super(view);
    }

    @Override
    protected ISetPayee.IModel createModel() {
        return new SetPayeeModel();
    }

    //查询用户
    @Override
    public void searchUser(String keyword) {
        if (isBindMV) {
            // Uses the no-argument showLoadingDialog, where the other presenters pass null.
            mView.showLoadingDialog();

            // keyword goes to the model unchanged. An empty or null keyword is not screened here.
            mModel.searchUser(keyword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<OnBehalfOfThePayeeBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<OnBehalfOfThePayeeBean>> response) {
                            if (isBindMV) {
                                Log.i("tj", "searchUser: 2");
                                mView.dismissLoadingDialog();
                                // concealAll runs in both outcomes, so any loading state the view
                                // shows besides the dialog ends as well.
                                mView.concealAll();
                                // A null response or null data leaves searchUserForView uncalled.
                                // An empty list is still passed on.
                                if (response != null && response.getData() != null) {
                                    mView.searchUserForView(response.getData());
                                }
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                Log.i("tj", "searchUser: 3" + e);
                                mView.dismissLoadingDialog();
                                mView.concealAll();
                                // Search errors use the one-argument errorTransform2View, while
                                // SettingUser below passes true.
                                errorTransform2View(e);
                            }
                        }
                    });

        }
    }

    //设置为受益人
    @Override
    public void SettingUser(String remitteeTjid) {
        if (isBindMV) {
            mView.showLoadingDialog();

            // remitteeTjid goes to the model unchanged. The returned OnBehalfOfThePayeeBean is
            // never read, because SettingUserForView only needs a non-null response.
            mModel.SettingUser(remitteeTjid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<OnBehalfOfThePayeeBean>() {
                        @Override
                        protected void onResponse(DataResponse<OnBehalfOfThePayeeBean> response) {
                            if (isBindMV) {
                                Log.i("tj", "SettingUser: 1");
                                // The dialog closes before the null check. It is therefore
                                // dismissed even when the response is null and the view is not
                                // told.
                                mView.dismissLoadingDialog();
                                if (response != null) {
                                    Log.i("tj", "SettingUser: 2");
                                    mView.SettingUserForView();
                                }
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                Log.i("tj", "SettingUser: 3" + e);
                                errorTransform2View(e, true);
                            }
                        }
                    });

        }
    }
}
