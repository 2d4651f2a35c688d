/*
 * Backs the station search screen with three requests through OilstationSearchModel: the user's
 * saved stations, removal of a saved station, and nearby stations. Each follows one shape. It
 * skips the call when isBindMV is false, runs on IO, delivers on the main thread through the
 * view's bindToLife transformer, checks isBindMV again, then passes the data or error on. The
 * saved-list load and the removal match the same-named methods of OilCollectPresenter line for
 * line, so keep the two in step when changing either.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oil;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilStationBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilstationSearch;
import com.galtenia.tapp.refactor.network.mvp.model.oil.OilstationSearchModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OilStationSearchPresenter extends BasePresenter<IOilstationSearch.IModel, IOilstationSearch.IView>
        implements IOilstationSearch.IPresenter {

    public OilStationSearchPresenter(IOilstationSearch.IView view) {
        super(view);
    }

    @Override
    protected IOilstationSearch.IModel createModel() {
        return new OilstationSearchModel();
    }

    @Override
    public void getOilStationCollectList() {
        // Starts no dialog of its own, yet both callbacks still dismiss any loading dialog the
        // view is showing.
        if (isBindMV) {
            mModel
                    .getOilStationCollectList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<OilStationBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<OilStationBean>> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The saved-station list is forwarded unchanged, a null list
                                // included.
                                mView.getCollectOilStationListForView(response.getData());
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
    public void oilStationCollectRemove(String jyzh, final int pos) {
        if (isBindMV) {
            // The dialog is opened before the request so it covers the whole round trip.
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
                                // Only on success is the view told to drop the item at pos; on
                                // failure just the error path runs.
                                mView.deleteCollectForView(pos);
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                            }
                            // The removal reports errors with true, while the two loads use the
                            // one-argument form.
                            errorTransform2View(e, true);
                        }
                    });
        }
    }

    @Override
    public void getNearOilstation() {
        if (isBindMV) {
            mModel
                    .getNearOilstation()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<OilStationBean>>() {
                        @Override
                        protected void onResponse(DataResponse<List<OilStationBean>> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Results go to a different view method than the saved list above,
                                // so the two loads feed separate targets.
                                mView.getNearOilstationForView(response.getData());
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
}
