/*
 * Drives driver registration and its helpers: submitting registration parameters, sending SMS
 * codes, fetching public data, and changing the login password through either of two model calls.
 * Every method skips its request when isBindMV is false. Otherwise it runs the model's Observable
 * on the IO scheduler, delivers results on the Android main thread through the view's bindToLife
 * transformer, and checks isBindMV again in each callback. All errors go to errorTransform2View
 * with true as the second argument, unlike the one-argument form that CarManagerPresenter uses.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.personal_information;

import com.galtenia.tapp.bean.UserInfoEntity;
import com.galtenia.tapp.core.bean.PublicData;
import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IDriverRegister;
import com.galtenia.tapp.refactor.network.mvp.model.personal_information.DriverRegisterModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DriverRegisterPresenter extends BasePresenter<IDriverRegister.IModel,IDriverRegister.IView> implements IDriverRegister.IPresenter{

    public DriverRegisterPresenter(IDriverRegister.IView view) {
        super(view);
    }

    @Override
    public void getDriverRegister(Map<String, String> params) {
        if (isBindMV){
            mView.showLoadingDialog(null);
            // params is passed to the model as given; its keys and values are not checked here.
            mModel.getDriverRegister(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mView.bindToLife())
            .subscribe(new DataObserver<UserInfoEntity>() {
                @Override
                protected void onResponse(DataResponse<UserInfoEntity> response) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        // The payload of the DataResponse, a UserInfoEntity, is handed to the view
                        // as it arrives.
                        mView.getDriverRegisterView(response.getData());
                    }
                }

                @Override
                protected void onFailed(BaseError e) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        errorTransform2View(e,true);
                    }
                }
            });
        }
    }

    @Override
    protected IDriverRegister.IModel createModel() {
        return new DriverRegisterModel();
    }

    @Override
    public void sendSms(int type, String phone) {
        if (isBindMV){
            mView.showLoadingDialog(null);
            // type and phone are forwarded unchanged; this presenter attaches no meaning to the
            // type value.
            mModel.sendSms(type, phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mView.bindToLife())
            .subscribe(new ResponseObserver<BaseResponse>() {
                @Override
                protected void onResponse(BaseResponse response) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        // sendSmsSuc carries no data, and the response body is not read.
                        mView.sendSmsSuc();
                    }
                }

                @Override
                protected void onFailed(BaseError e) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        errorTransform2View(e,true);
                    }
                }
            });
        }
    }

    @Override
    public void getPublicData() {
        // Unlike the other methods, this one shows no loading dialog, so neither callback
        // dismisses one. Adding a dialog here would need a matching dismiss in both callbacks, or
        // it would stay on screen.
        if (isBindMV){
            mModel.getPublicData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mView.bindToLife())
            .subscribe(new DataObserver<PublicData>() {
                @Override
                protected void onResponse(DataResponse<PublicData> response) {
                    if (isBindMV){
                        mView.getPublicDataForView(response.getData());
                    }
                }

                @Override
                protected void onFailed(BaseError e) {
                    if (isBindMV){
                        // A failure still reaches the view through errorTransform2View even though
                        // no dialog was shown.
                        errorTransform2View(e,true);
                    }
                }
            });
        }
    }

    @Override
    public void updateLoginPassword(String phone, String smsCode, String newPwd) {
        if (isBindMV){
            mView.showLoadingDialog(null);
            // Same flow as updateLoginPasswordEnencrypt below; only the model method that builds
            // the request differs, and both end in updatePwdSuc.
            mModel.updateLoginPassword(phone, smsCode, newPwd)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mView.bindToLife())
            .subscribe(new ResponseObserver<BaseResponse>() {
                @Override
                protected void onResponse(BaseResponse response) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        mView.updatePwdSuc();
                    }
                }

                @Override
                protected void onFailed(BaseError e) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        // The dialog is closed before the error is passed on, the same order used
                        // on success.
                        errorTransform2View(e,true);
                    }
                }
            });
        }
    }

    @Override
    public void updateLoginPasswordEnencrypt(String phone, String smsCode, String newPwd) {
        if (isBindMV){
            mView.showLoadingDialog(null);
            // All three strings leave this presenter as received; the model method called is the
            // only difference from updateLoginPassword.
            mModel.updateLoginPasswordEnencrypt(phone, smsCode, newPwd)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mView.bindToLife())
            .subscribe(new ResponseObserver<BaseResponse>() {
                @Override
                protected void onResponse(BaseResponse response) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        // This callback does not tell the view which of the two password methods
                        // succeeded.
                        mView.updatePwdSuc();
                    }
                }

                @Override
                protected void onFailed(BaseError e) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        errorTransform2View(e,true);
                    }
                }
            });
        }
    }
}
