/*
 * Loads the driver's licence record for a view. queryDriverInfo shows a loading dialog and runs
 * the model's queryDriver Observable on the IO scheduler, with callbacks on the Android main
 * thread through the view's bindToLife transformer. It then passes the payload to getIdDriverInfo
 * or the error to errorTransform2View.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.personal_information;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.DrivingLicenseEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IDrivingLicenceAuthenFinish;
import com.galtenia.tapp.refactor.network.mvp.model.personal_information.DrvingLicenceAuthenFinishModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DrivingLicenceAuthenFinishPresenter extends BasePresenter<IDrivingLicenceAuthenFinish.IModel,IDrivingLicenceAuthenFinish.IView> implements IDrivingLicenceAuthenFinish.IPresenter{

    public DrivingLicenceAuthenFinishPresenter(IDrivingLicenceAuthenFinish.IView view) {
        super(view);
    }

    @Override
    public void queryDriverInfo() {
        // No request is made when isBindMV is false, so the view gets no callback.
        if (isBindMV){
            mView.showLoadingDialog(null);
            mModel.queryDriver()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mView.bindToLife())
            .subscribe(new DataObserver<DrivingLicenseEntity>() {
                @Override
                protected void onResponse(DataResponse<DrivingLicenseEntity> response) {
                    // Checked again because the view may have unbound while the request was
                    // running.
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
    protected IDrivingLicenceAuthenFinish.IModel createModel() {
        // The model class name DrvingLicenceAuthenFinishModel is used as spelled; this presenter
        // calls only its queryDriver method.
        return new DrvingLicenceAuthenFinishModel();
    }
}
