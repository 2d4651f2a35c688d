/*
 * Connects the phone-number change view to ModifyNumberModel. sendSmsEncrypt sends an SMS request
 * for a phone number, and modify submits a phone number together with a code. The presenter keeps
 * no state between the two calls, so pairing the right phone and code is left to the caller. Both
 * calls use the same pattern: an isBindMV gate, a loading dialog, work on an io thread with
 * delivery on the main thread, and the dialog dismissed before the success callback or
 * errorTransform2View.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.personal_information;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IModifyNumber;
import com.galtenia.tapp.refactor.network.mvp.model.personal_information.ModifyNumberModel;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择或者更换手机号码Presenter实现类
 */

public class ModifyNumPresenter extends BasePresenter<IModifyNumber.IModel, IModifyNumber.IView>
        implements IModifyNumber.IPresenter {
    public ModifyNumPresenter(IModifyNumber.IView view) {
        super(view);
    }

    @Override
    protected IModifyNumber.IModel createModel() {
        return new ModifyNumberModel();
    }

    @Override
    public void modify(String phone, String code) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // Phone and code go to the model as given; no format check happens here.
            mModel.modify(phone, code)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        protected void onResponse(BaseResponse response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Success carries no data; the view only learns that the change
                                // went through.
                                mView.modifySucForView();
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Errors are not checked by status here, unlike the login SMS
                                // path; every failure goes to the shared handler.
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

    @Override
    public void sendSmsEncrypt(String phone) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // Only the phone number is passed; any change to it is the model's job.
            mModel.sendSmsEncrypt(phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        protected void onResponse(BaseResponse response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The success callback has the same name as in the login
                                // presenter, but here it belongs to the IModifyNumber view.
                                mView.sendSmsSuc();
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
