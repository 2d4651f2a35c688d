/*
 * Sends password requests: setting a new password, verifying the old one and checking strength.
 * Every method follows the same sequence: return if isBindMV is false, show the loading dialog,
 * run the InputPasswordModel call on RxJava's IO scheduler, then observe on the Android main
 * thread, bound by bindToLife. The callbacks use ResponseObserver, which hands over the whole
 * response object rather than a DataResponse wrapper. Each callback checks isBindMV again,
 * dismisses the dialog first, then reports the result or passes the BaseError to
 * errorTransform2View with the flag true.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ValidateOldPassBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IInputPassword;
import com.galtenia.tapp.refactor.network.mvp.model.InputPasswordModel;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <li>Package：com.galtenia.tapp.refactor.network.mvp.presenter</li>
 * <li>Note：设置/修改/找回/安全/交易密码</li>
 */
public class InputPasswordPresenter extends BasePresenter<IInputPassword.IModel, IInputPassword.IView>
        implements IInputPassword.IPresenter {

    public InputPasswordPresenter(IInputPassword.IView view) {
        super(view);
    }

    @Override
    protected IInputPassword.IModel createModel() {
        return new InputPasswordModel();
    }

    @Override
    public void settingNewPassword(String type, String identify, String newpass) {
        if (!isBindMV) return;
        mView.showLoadingDialog(null);
        // type, identify and newpass are forwarded unchanged. On success the whole BaseResponse
        // goes back to the view, not just its data.
        mModel.settingNewPassword(type, identify, newpass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onResponse(BaseResponse response) {
                        if (!isBindMV)return;
                        mView.dismissLoadingDialog();
                        mView.settingNewPassword2View(response);
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (!isBindMV)return;
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void verifyOldPassword(String oldPass) {
        if (!isBindMV) return;
        mView.showLoadingDialog(null);
        mModel.verifyOldPassword(oldPass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<ValidateOldPassBean>() {
                    @Override
                    protected void onResponse(ValidateOldPassBean validateOldPassBean) {
                        if (!isBindMV)return;
                        mView.dismissLoadingDialog();
                        // Only getData() of the bean reaches the view.
                        mView.verifyOldPassword2View(validateOldPassBean.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (!isBindMV)return;
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void checkPasswordStrength(final String paypass) {
        if (!isBindMV) return;
        mView.showLoadingDialog(null);
        mModel.checkPasswordStrength(paypass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onResponse(BaseResponse response) {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        // The response body is ignored. Any successful response counts, and the
                        // view receives the original paypass string rather than anything from the
                        // server.
                        mView.checkPasswordStrength2View(paypass);
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
