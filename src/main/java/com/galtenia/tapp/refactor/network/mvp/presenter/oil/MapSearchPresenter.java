/*
 * Fetches data for a map search of oil stations: a station list for a query map built by the
 * caller, and oil types grouped as lists under string keys. Both methods return early when
 * isBindMV is false and show a loading dialog. Each requests on the IO scheduler, observes on the
 * main thread and composes with bindToLife. On success and on failure alike, the dialog is
 * dismissed and the view or error handler is called only while still bound.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oil;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilStationBean;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilsTypeBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IMapSearch;
import com.galtenia.tapp.refactor.network.mvp.model.oil.MapSearchModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MapSearchPresenter extends BasePresenter<IMapSearch.IModel, IMapSearch.IView> implements IMapSearch.IPresenter {

    /**
     * Only passes the view to BasePresenter; the model comes from createModel.
     */
    public MapSearchPresenter(IMapSearch.IView mv) {
        super(mv);
    }

    @Override
    protected IMapSearch.IModel createModel() {
        return new MapSearchModel();
    }

    /**
     * 百度地图加油站
     */
    @Override
    public void getbaiduoillist(Map<String, String> map) {
        // Bailing out first means no dialog is opened for a view that is not bound.
        if (!isBindMV){
            return;
        }
        mView.showLoadingDialog(null);
        // The query map is forwarded to the model unchanged, so the caller decides every parameter
        // the request carries.
        mModel.getbaiduoillist(map).subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .compose(mView.bindToLife())//感知声明周期
                .subscribe(new DataObserver<List<OilStationBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<OilStationBean>> responseData) {
                    if (isBindMV){
                        mView.dismissLoadingDialog();
                        // The station list is unwrapped from DataResponse and handed over without
                        // a null check.
                        mView.getStationList(responseData.getData());
                        }
                    }
                    @Override
                    protected void onFailed(BaseError error) {
                        // If the view has unbound, the error is dropped entirely rather than
                        // routed through errorTransform2View.
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            errorTransform2View(error,true);
                        }
                    }

                });
    }

    /**
     * 油品类型列表查询
     */
    @Override
    public void queryAllOilsType() {
        if (!isBindMV) {
            return;
        }
        mView.showLoadingDialog(null);
        // Takes no parameters, and the result arrives as a map from string keys to lists of
        // OilsTypeBean.
        mModel.getAllOilsType()  .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .compose(mView.bindToLife())//感知声明周期
                .subscribe(new DataObserver<Map<String, List<OilsTypeBean>>>() {

                    @Override
                    protected void onResponse(DataResponse<Map<String, List<OilsTypeBean>>> responseData) {
                        if (isBindMV){
                            mView.dismissLoadingDialog();
                            // The whole map goes to the view in one call.
                            mView.queryAllOilsType2View(responseData.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError error) {
                        // This follows the same rule as the station request: when unbound, neither
                        // the dialog nor the error handler is touched.
                        if (isBindMV){
                            mView.dismissLoadingDialog();
                            errorTransform2View(error,true);
                        }
                    }
        });
    }

}
