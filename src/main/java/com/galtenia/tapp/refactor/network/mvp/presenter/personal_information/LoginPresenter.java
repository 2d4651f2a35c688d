/*
 * Connects the login view to LoginModel for three requests: logging in with a parameter map,
 * sending an SMS to a phone number, and loading public data. Login and SMS failures are sorted by
 * the mStatus of a BusinessError. Some statuses get their own view callbacks, and for two of them
 * the error message is parsed as JSON into an entity; everything else goes to the shared
 * errorTransform2View. getPublicData differs from the rest because it runs without a loading
 * dialog. Every call and callback is gated on isBindMV, and callbacks run on the main thread.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.personal_information;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtenia.tapp.bean.UserInfoEntity;
import com.galtenia.tapp.core.bean.PublicData;
import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.user_service.LoginErrorEntity;
import com.galtenia.tapp.refactor.network.entity.gson.user_service.SmsEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.exception.BusinessError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.ILogin;
import com.galtenia.tapp.refactor.network.mvp.model.personal_information.LoginModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录Presenter实现类
 */

public class LoginPresenter extends BasePresenter<ILogin.IModel, ILogin.IView>
        implements ILogin.IPresenter {
    public LoginPresenter(ILogin.IView view) {
        super(view);
    }

    @Override
    protected ILogin.IModel createModel() {
        return new LoginModel();
    }

    @Override
    public void login(Map<String, String> map) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The map goes to the model untouched, so its keys and values are whatever the caller
            // built.
            mModel.login(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<UserInfoEntity>() {
                        @Override
                        protected void onResponse(DataResponse<UserInfoEntity>
                                                          response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // On success the user info payload goes straight to loginView; the
                                // presenter stores none of it.
                                mView.loginView(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Each branch compares a different status string, so at most one
                                // matches. TextUtils.equals returns false for a null mStatus, so
                                // such an error falls through to errorTransform2View. Status 2
                                // carries no entity: the view is only asked to offer a choice of
                                // plate.
                                if (e instanceof BusinessError && TextUtils.equals("2",
                                        ((BusinessError) e).mStatus)) {
                                    //多车，让用户选择一个车牌号
                                    mView.getMultiNumber();
                                } else if (e instanceof BusinessError && TextUtils.equals(
                                        "30000014",
                                        ((BusinessError) e).mStatus)) {
                                    // For status 30000014 the error message text is read as the
                                    // JSON of a LoginErrorEntity; the anonymous TypeToken subclass
                                    // gives Gson the target type.
                                    LoginErrorEntity entity = new Gson().fromJson(e
                                            .getMessage(), new TypeToken<LoginErrorEntity>() {
                                    }.getType());
                                    mView.loginErrorScant(entity);
                                } else if (e instanceof BusinessError && TextUtils.equals(
                                        "30000003",
                                        ((BusinessError) e).mStatus)) {
                                    // Status 30000003 parses the same entity type, but only its
                                    // detailMsg is passed on, through errorHint instead of
                                    // loginErrorScant.
                                    LoginErrorEntity entity = new Gson().fromJson(e
                                            .getMessage(), new TypeToken<LoginErrorEntity>() {
                                    }.getType());
                                    mView.errorHint(entity.getDetailMsg());
                                } else {
                                    // Any other error goes to the shared handler, including
                                    // non-business errors and business errors with an unmatched
                                    // status.
                                    errorTransform2View(e, true);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void sendSms(String phone) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // Success returns no payload, so sendSmsSuc takes no argument.
            mModel.sendSms(phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        protected void onResponse(BaseResponse response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.sendSmsSuc();
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Status 30000014 is handled here too, but the message JSON is
                                // read as an SmsEntity instead of a LoginErrorEntity and passed to
                                // sendFail.
                                if (e instanceof BusinessError && TextUtils.equals
                                        ("30000014",
                                         ((BusinessError) e).mStatus)) {
                                    SmsEntity entity = new Gson().fromJson(e.getMessage(), new
                                            TypeToken<SmsEntity>() {
                                            }.getType());
                                    mView.sendFail(entity);
                                } else {
                                    errorTransform2View(e, true);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void getPublicData() {
        if (isBindMV) {
            // No loading dialog is shown for this request, so neither callback dismisses one.
            mModel.getPublicData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<PublicData>() {
                        @Override
                        protected void onResponse(DataResponse<PublicData> response) {
                            if (isBindMV) {
                                mView.getPublicDataForView(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                // Failures still reach the view through errorTransform2View, even
                                // though the request ran without a dialog.
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }
}
