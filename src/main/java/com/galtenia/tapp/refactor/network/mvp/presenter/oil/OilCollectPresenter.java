/*
 * Drives the saved-stations and saved-routes screen. Each public method checks isBindMV, asks
 * OilCollectModel for an Observable, runs the request on an IO thread and delivers it on the
 * Android main thread, then hands the result or error to the IOilCollect view. Both list loads
 * push the payload straight to the view. Both removals show a loading dialog first and, on
 * success, return the caller's list position so the view can drop that row. Every callback checks
 * isBindMV again before touching mView, since the response comes back later than the call that
 * started it.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oil;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.DriverRouteEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilStationBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilCollect;
import com.galtenia.tapp.refactor.network.mvp.model.oil.OilCollectModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OilCollectPresenter extends BasePresenter<IOilCollect.IModel, IOilCollect.IView>
        implements IOilCollect.IPresenter {

    public OilCollectPresenter(IOilCollect.IView view) {
        super(view);
    }

    @Override
    protected IOilCollect.IModel createModel() {
        // Returns a new OilCollectModel each time it is called; every request below goes through
        // mModel.
        return new OilCollectModel();
    }

    @Override
    public void getOilStationCollectList() {
        // Nothing is requested while isBindMV is false, so a call made then is dropped with no
        // callback to the view.
        if (isBindMV) {
            // subscribeOn puts the network call on RxJava's IO scheduler and observeOn moves both
            // callbacks to the Android main thread, so the view methods below run on the UI
            // thread; the stream also passes through the view's bindToLife transformer.
            mModel
                    .getOilStationCollectList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<OilStationBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<OilStationBean>> response) {
                            // The response arrives some time after the request, so the flag is
                            // checked again before the view is used.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // response.getData() is forwarded as returned, a null list
                                // included.
                                mView.getCollectOilStationListForView(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                            }
                            // Runs whether or not the view is bound, unlike the dismiss above;
                            // list loads use this one-argument form while both removals pass true.
                            errorTransform2View(e);
                        }
                    });
        }
    }

    @Override
    public void oilStationCollectRemove(String jyzh, final int pos) {
        if (isBindMV) {
            // Shown before subscribing so the dialog spans the whole request; both callbacks
            // dismiss it.
            mView.showLoadingDialog(null);
            mModel
                    .oilStationCollectRemove(jyzh)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        protected void onResponse(BaseResponse response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The view is asked to remove the row at pos only on success; a
                                // failure goes to the error path and leaves the list request-free.
                                mView.deleteCollectForView(pos);
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                            }
                            errorTransform2View(e, true);
                        }
                    });
        }
    }

    @Override
    public void getRouteCollectList() {
        // Same flow as getOilStationCollectList, but for saved routes, delivered as a list of
        // DriverRouteEntity.
        if (isBindMV) {
            mModel
                    .getRouteCollectList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<DriverRouteEntity>>() {
                        @Override
                        protected void onResponse(DataResponse<List<DriverRouteEntity>> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.getCollectRouteListForView(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                            }
                            errorTransform2View(e);
                        }
                    });
        }
    }

    @Override
    public void routeCollectRemove(String id, final int pos) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel
                    .routeCollectRemove(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        protected void onResponse(BaseResponse response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.deleteRouteCollectForView(pos);
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                            }
                            errorTransform2View(e, true);
                        }
                    });
        }
    }
}
