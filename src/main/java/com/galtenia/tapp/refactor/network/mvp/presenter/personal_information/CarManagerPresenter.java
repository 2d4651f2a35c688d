/*
 * Loads a user's car record and sends two actions on a car, delete and relievecaraut, keyed by a
 * carnum string. Each public method does nothing unless isBindMV is set. Otherwise it shows a
 * loading dialog and runs the model's Observable on the IO scheduler, with callbacks delivered on
 * the Android main thread through the view's bindToLife transformer. Each callback checks isBindMV
 * again, dismisses the dialog, then either forwards the result or passes the error to
 * errorTransform2View.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.personal_information;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.CarInfoEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.ICarManager;
import com.galtenia.tapp.refactor.network.mvp.model.personal_information.CarManagerModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarManagerPresenter extends BasePresenter<ICarManager.IModel,ICarManager.IView> implements ICarManager.IPresenter{

    public CarManagerPresenter(ICarManager.IView view) {
        super(view);
    }

    @Override
    protected ICarManager.IModel createModel() {
        // A new model object is built on every call; nothing here caches it.
        return new CarManagerModel();
    }

    @Override
    public void queryCarManager() {
        // With no bound view there is no dialog, no request and no callback, so the caller hears
        // nothing back.
        if (isBindMV){
            mView.showLoadingDialog(null);
            mModel.queryCarManager()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mView.bindToLife())
            .subscribe(new DataObserver<CommonListBean<CarInfoEntity>>() {
                @Override
                protected void onResponse(DataResponse<CommonListBean<CarInfoEntity>> response) {
                    // The view may have unbound while the request ran, so the flag is checked
                    // again before any view call.
                    if (isBindMV) {
                        mView.dismissLoadingDialog();
                        // Only the first car in the list is shown. A null response, null data,
                        // null list or empty list all give null: a list of three cars yields the
                        // first, and an empty list yields null, which the view must accept.
                        final CarInfoEntity carInfoEntity = response != null && response.getData() != null && response.getData().getList() != null && response.getData().getList().size() != 0 ? response.getData().getList().get(0) : null;
                        mView.queryCarManagerView(carInfoEntity);
                    }
                }

                @Override
                protected void onFailed(BaseError e) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        // The dialog is dismissed before the error is forwarded, so it does not
                        // stay up after a failure.
                        errorTransform2View(e);
                    }
                }
            });
        }
    }

    @Override
    public void deleteCar(String carnum) {
        if (isBindMV){
            mView.showLoadingDialog(null);
            // carnum goes to the model unchanged; on success the view only gets delView, and
            // nothing is read from the response.
            mModel.deleteCar(carnum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mView.bindToLife())
            .subscribe(new ResponseObserver<BaseResponse>() {
                @Override
                protected void onResponse(BaseResponse response) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        mView.delView();
                    }
                }

                @Override
                protected void onFailed(BaseError e) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        errorTransform2View(e);
                    }
                }
            });
        }
    }

    @Override
    public void relievecaraut(String carnum, final int type) {
        if (isBindMV){
            mView.showLoadingDialog(null);
            mModel.relievecaraut(carnum, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mView.bindToLife())
            .subscribe(new ResponseObserver<BaseResponse>() {
                @Override
                protected void onResponse(BaseResponse response) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        // Because type is final, this callback can capture it and hand the
                        // caller's own value back to relieveView, so the view can tell which
                        // request finished.
                        mView.relieveView(type);
                    }
                }

                @Override
                protected void onFailed(BaseError e) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        errorTransform2View(e);
                    }
                }
            });
        }
    }
}
