/*
 * Backs a map search screen's saved-route list by fetching the collected routes and removing one
 * route by id. Both calls are skipped when isBindMV is false. Each runs on the IO scheduler,
 * reports on the main thread and is composed with the view's bindToLife transformer. In both, the
 * dialog is dismissed on success and on failure only while the view is still bound.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oil;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.DriverRouteEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IMapSearchNew;
import com.galtenia.tapp.refactor.network.mvp.model.oil.MapSearchNewModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapSearchNewPresenter extends BasePresenter<IMapSearchNew.IModel, IMapSearchNew.IView>
        implements IMapSearchNew.IPresenter{

    public MapSearchNewPresenter(IMapSearchNew.IView mv) {
        super(mv);
    }

    @Override
    public void getRouteCollectList() {
        if (!isBindMV){
            return;
        }
        // The list request takes no arguments from the view or caller.
        mModel.getRouteCollectList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<DriverRouteEntity>>() {
                    @Override
                    protected void onResponse(DataResponse<List<DriverRouteEntity>> responseData) {
                        if (isBindMV){
                            mView.dismissLoadingDialog();
                            // The List<DriverRouteEntity> payload goes to the view without a null
                            // check.
                            mView.getCollectRouteListForView(responseData.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isBindMV){
                            mView.dismissLoadingDialog();
                        }
                        // Errors here use the one-argument errorTransform2View, while the removal
                        // below passes true.
                        errorTransform2View(e);
                    }
                });
    }

    @Override
    public void routeCollectRemove(String collectId, int pos) {
        if (!isBindMV){
            return;
        }
        mView.showLoadingDialog(null);
        mModel.routeCollectRemove(collectId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onResponse(BaseResponse responseData) {
                        // Only a successful response reaches deleteRouteCollectForView, so after a
                        // failure the view's entry is left in place. The BaseResponse body itself
                        // is not inspected.
                        if (isBindMV){
                            mView.dismissLoadingDialog();
                            mView.deleteRouteCollectForView(pos);
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isBindMV){
                            mView.dismissLoadingDialog();
                        }
                        errorTransform2View(e,true);
                    }
                });
    }

    /**
     * The model is built here rather than in the constructor.
     */
    @Override
    protected IMapSearchNew.IModel createModel() {
        return new MapSearchNewModel();
    }
}
