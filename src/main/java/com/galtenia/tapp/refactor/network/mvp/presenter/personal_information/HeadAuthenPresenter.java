/*
 * Connects the head-photo authentication view to HeadAuthenModel through three independent
 * requests: loading the stored head info, fetching an upload token, and submitting the head photo
 * with the hand-held ID photo. Each public method follows one pattern: it does nothing unless
 * isBindMV is true, shows the loading dialog, runs the model call on the io scheduler and delivers
 * on the main thread through the view's bindToLife transformer. It then dismisses the dialog and
 * passes either the payload or the error on. Nothing here makes the token fetch happen before the
 * submission.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.personal_information;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.HeadInfoEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IHeadAuthen;
import com.galtenia.tapp.refactor.network.mvp.model.personal_information.HeadAuthenModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 司机头像认证Presenter实现类
 */

public class HeadAuthenPresenter extends BasePresenter<IHeadAuthen.IModel, IHeadAuthen.IView>
        implements IHeadAuthen.IPresenter {
    /**
     * Only forwards the view to the base presenter; the model comes from createModel.
     */
    public HeadAuthenPresenter(IHeadAuthen.IView view) {
        super(view);
    }

    @Override
    protected IHeadAuthen.IModel createModel() {
        return new HeadAuthenModel();
    }

    @Override
    public void queryHeadInfo() {
        // With isBindMV false the request is dropped: no dialog, no call and no callback.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // subscribeOn runs the network call on an io thread, and observeOn moves both
            // callbacks to the Android main thread, where the view may be touched.
            mModel.queryHead()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<HeadInfoEntity>() {
                        @Override
                        protected void onResponse(DataResponse<HeadInfoEntity> response) {
                            // The flag is read again on delivery because it can turn false while
                            // the request is in flight; in that case the dialog is left alone and
                            // the result dropped.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.getIdHeadInfo(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // errorTransform2View from the base presenter maps the error for
                                // the view; the dialog is dismissed first so it does not stay over
                                // the error.
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

    @Override
    public void authenHead(String headphoto, String handidcardphoto) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // Both photo URLs go to the model as given. Success carries no data, so the
            // view only gets authenSucForView.
            mModel.authenHead(headphoto, handidcardphoto)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        // ResponseObserver takes the bare BaseResponse, because no typed payload
                        // is read on success.
                        @Override
                        protected void onResponse(BaseResponse response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.authenSucForView();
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

    @Override
    public void getQNYToken() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.getQNYToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<QnyTokenEntity>() {
                        @Override
                        protected void onResponse(DataResponse<QnyTokenEntity> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The token entity is handed to the view unchanged; this presenter
                                // does not keep it.
                                mView.getToken(response.getData());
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
