/*
 * Handles identity verification: it reads the stored ID card, submits ID card fields and fetches a
 * QnyTokenEntity for the view. The three calls share one shape. Each returns early when isBindMV
 * is false and otherwise shows a loading dialog. It then subscribes to the model's Observable on
 * the io scheduler, with results delivered on the main thread. Finally it dismisses the dialog and
 * forwards either the data or the error. The calls share no state beyond mView and mModel, so none
 * depends on another having run first. Each call shows the loading dialog on its own.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.personal_information;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.IdCardInfoEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IAuthentication;
import com.galtenia.tapp.refactor.network.mvp.model.personal_information.AuthenticationModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthenticationPresenter extends BasePresenter<IAuthentication.IModel, IAuthentication.IView>
        implements IAuthentication.IPresenter
{

    public AuthenticationPresenter(IAuthentication.IView view)
    {
        super(view);
    }

    @Override
    protected IAuthentication.IModel createModel()
    {
        return new AuthenticationModel();
    }

    @Override
    public void queryIdCardInfo()
    {
        // Returning here skips both the dialog and the request, so the view gets no callback at
        // all.
        if (!isBindMV) return;
        mView.showLoadingDialog(null);

        // This is the same code as AuthenFinishPresenter.queryIdCardInfo, so keep the two in step
        // if the handling changes.
        mModel.queryIdCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<IdCardInfoEntity>() {
                    @Override
                    protected void onResponse(DataResponse<IdCardInfoEntity> t)
                    {
                        // isBindMV is checked again because the flag can change while the request
                        // is in flight.
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        mView.getIdCardInfo(t.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e)
                    {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    /**
     * params goes to the model unchanged. The keys it needs are not checked here.
     */
    @Override
    public void authenIdCard(Map<String, String> params)
    {
        if (!isBindMV) return;
        mView.showLoadingDialog(null);

        // The result is a plain BaseResponse, so ResponseObserver is used instead of DataObserver.
        // On success the view is only told that the submission went through.
        mModel.authenIdCard(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onResponse(BaseResponse baseResponse)
                    {
                        if (!isBindMV) return;

                        mView.dismissLoadingDialog();
                        // authenSucForView is reached only on a successful response while still
                        // bound. A failure never calls it.
                        mView.authenSucForView();
                    }

                    @Override
                    protected void onFailed(BaseError e)
                    {
                        if (!isBindMV) return;

                        mView.dismissLoadingDialog();
                        // A failed submission closes the dialog and leaves the error display to
                        // errorTransform2View.
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void getQNYToken()
    {
        if (!isBindMV) return;
        mView.showLoadingDialog(null);

        // The pattern is the same as above with a QnyTokenEntity payload.
        mModel.getQNYToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<QnyTokenEntity>() {
                    @Override
                    protected void onResponse(DataResponse<QnyTokenEntity> t)
                    {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        // t.getData() is passed to getToken without a null check.
                        mView.getToken(t.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e)
                    {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

}
