/*
 * Fetches the address of the privacy policy page and passes it to the view. createModel supplies
 * the PrivacyPolicyModel used as mModel. getPrivacyPolicyUrl shows the loading dialog, runs the
 * request on the RxJava IO scheduler, and handles the UrlBean on the Android main thread through
 * the view's bindToLife transformer. Both callbacks return early when isBindMV is false.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.transport_service.UrlBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IPrivacyPolicy;
import com.galtenia.tapp.refactor.network.mvp.model.PrivacyPolicyModel;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 隐私权政策
 */

public class PrivacyPolicyPresenter extends BasePresenter<IPrivacyPolicy.IModel, IPrivacyPolicy.IView> implements IPrivacyPolicy.IPresenter {

    //--------------------------------构造方法----------------------------------

    public PrivacyPolicyPresenter(IPrivacyPolicy.IView mv) {
        super(mv);
    }

    //----------------------------实现父类定义的抽象方法------------------------------------

    @Override
    protected IPrivacyPolicy.IModel createModel() {
        return new PrivacyPolicyModel();
    }

    //---------------------------业务方法-----------------------------------------

    /**
     * 获得隐私权政策 http 地址
     */
    @Override
    public void getPrivacyPolicyUrl() {
        if (!isBindMV) {
            return;
        }
        mView.showLoadingDialog(null);
        mModel.getPrivacyPolicyUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<UrlBean>() {
                    @Override
                    protected void onResponse(UrlBean responseBean) {
                        if (!isBindMV) {
                            return;
                        }
                        // The dialog is dismissed before the null check. A response without data
                        // therefore closes it but calls nothing else on the view, so the view gets
                        // neither a URL nor an error in that case.
                        mView.dismissLoadingDialog();
                        if (responseBean.getData() != null) {
                            mView.privacyPolicyUrl2View(responseBean.getData().getUrl());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        if (!isBindMV) {
                            return;
                        }
                        // Failures go to errorTransform2View with true, the same call the other
                        // dialog-based requests in this package make.
                        mView.dismissLoadingDialog();
                        errorTransform2View(error, true);
                    }
                });
    }
}
