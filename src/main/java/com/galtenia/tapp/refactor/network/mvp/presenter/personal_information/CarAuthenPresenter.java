/*
 * Submits car authentication fields and fetches a QnyTokenEntity for the view. Both calls use the
 * same flow as AuthenticationPresenter: show a dialog, run on io, deliver on the main thread, then
 * dismiss and forward. authenCar passes keyValues to the model unchanged and reports success only
 * through authenSucForView, since the response is a plain BaseResponse. getQNYToken is the same
 * code as AuthenticationPresenter.getQNYToken.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.personal_information;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.ICarAuthen;
import com.galtenia.tapp.refactor.network.mvp.model.personal_information.CarAuthenModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarAuthenPresenter extends BasePresenter<ICarAuthen.IModel, ICarAuthen.IView>
        implements ICarAuthen.IPresenter
{

    public CarAuthenPresenter(ICarAuthen.IView v)
    {
        super(v);
    }

    @Override
    protected ICarAuthen.IModel createModel()
    {
        return new CarAuthenModel();
    }

    @Override
    public void authenCar(Map<String, String> keyValues)
    {
        // With isBindMV false the submission is dropped silently: no dialog, no request and no
        // callback.
        if (!isBindMV) return;
        mView.showLoadingDialog(null);

        // The keys required in keyValues are not checked here. The map goes to the model as given.
        mModel.authenCar(keyValues)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onResponse(BaseResponse baseResponse)
                    {
                        // The binding is checked again because the submission completes
                        // asynchronously.
                        if (!isBindMV) return;

                        mView.dismissLoadingDialog();
                        mView.authenSucForView();
                    }

                    @Override
                    protected void onFailed(BaseError e)
                    {
                        if (!isBindMV) return;

                        mView.dismissLoadingDialog();
                        // A failed submission never reaches authenSucForView, so the view stays on
                        // its current state apart from the error.
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void getQNYToken()
    {
        if (!isBindMV) return;
        mView.showLoadingDialog(null);

        // The token request is independent of authenCar and may run before or after it.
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
