/*
 * Backs licence authentication with three requests: loading the current driver record, fetching a
 * QnyTokenEntity, and submitting two photo strings through authenDriver. The token goes to the
 * view through getToken. The presenter keeps no fields, so nothing links the token call to a later
 * authenDriver call here. Each request shows a loading dialog and runs on the IO scheduler, with
 * callbacks on the Android main thread through bindToLife. Each callback checks isBindMV again,
 * dismisses the dialog, then reports the data or passes the error to errorTransform2View with
 * true.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.personal_information;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.DrivingLicenseEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IDrivingLicenceAuthen;
import com.galtenia.tapp.refactor.network.mvp.model.personal_information.DrivingLicenceAuthenModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DrivingLicenceAuthenPresenter extends BasePresenter<IDrivingLicenceAuthen.IModel,IDrivingLicenceAuthen.IView> implements IDrivingLicenceAuthen.IPresenter{

    public DrivingLicenceAuthenPresenter(IDrivingLicenceAuthen.IView view) {
        super(view);
    }

    @Override
    public void queryDriverInfo() {
        if (isBindMV){
            mView.showLoadingDialog(null);
            // Same request and view callback, getIdDriverInfo, as
            // DrivingLicenceAuthenFinishPresenter.queryDriverInfo.
            mModel.queryDriver()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mView.bindToLife())
            .subscribe(new DataObserver<DrivingLicenseEntity>() {
                @Override
                protected void onResponse(DataResponse<DrivingLicenseEntity> response) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        mView.getIdDriverInfo(response.getData());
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
    protected IDrivingLicenceAuthen.IModel createModel() {
        return new DrivingLicenceAuthenModel();
    }

    /**
     * Both photo URLs are passed to the model unchanged. On success the view gets only
     * authenSucForView, with no data.
     */
    @Override
    public void authenDriver(String lisencephoto, String certifphoto) {
        // Without a bound view the photos are not submitted and nothing is reported back.
        if (isBindMV){
            mView.showLoadingDialog(null);
            mModel.authenDriver(lisencephoto, certifphoto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mView.bindToLife())
            .subscribe(new ResponseObserver<BaseResponse>() {
                @Override
                protected void onResponse(BaseResponse response) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        // The BaseResponse is not read; reaching onResponse is itself the success
                        // signal.
                        mView.authenSucForView();
                    }
                }

                @Override
                protected void onFailed(BaseError e) {
                    if (isBindMV){
                        // The dialog is closed before the error is reported, the same order the
                        // success branch uses.
                        mView.dismissLoadingDialog();
                        errorTransform2View(e,true);
                    }
                }
            });
        }
    }

    @Override
    public void getQNYToken() {
        if (isBindMV){
            mView.showLoadingDialog(null);
            // The token call takes no arguments, and its result is the only data this presenter
            // returns other than the driver record.
            mModel.getQNYToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mView.bindToLife())
            .subscribe(new DataObserver<QnyTokenEntity>() {
                @Override
                protected void onResponse(DataResponse<QnyTokenEntity> response) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        // The token entity goes to the view as received; it is neither checked nor
                        // cached here.
                        mView.getToken(response.getData());
                    }
                }

                @Override
                protected void onFailed(BaseError e) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        // A token failure reaches the view through the same error path as the
                        // other two requests.
                        errorTransform2View(e,true);
                    }
                }
            });
        }
    }
}
