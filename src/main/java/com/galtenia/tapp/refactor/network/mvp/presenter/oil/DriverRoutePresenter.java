/*
 * Handles the driver route screen: searching stations along a route, loading oil types, adding and
 * deleting a route, checking whether a route is collected, and requesting share data. Each action
 * reads its inputs from the view when it is called and sends one model request on an IO thread.
 * The outcome reaches the view on the Android main thread. Every method does nothing unless
 * isBindMV is true, and each callback checks it again before touching the view. Every action
 * except isCollect wraps its request in a loading dialog that both callbacks close.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oil;

import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.DriverRouteCollect;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilsTypeBean;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.ShareEntity;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.OilStationBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IDriverRoute;
import com.galtenia.tapp.refactor.network.mvp.model.oil.DriverRouteModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DriverRoutePresenter extends BasePresenter<IDriverRoute.IModel, IDriverRoute.IView> implements IDriverRoute.IPresenter {

    public DriverRoutePresenter(IDriverRoute.IView rootView) {
        super(rootView);
    }

    @Override
    protected IDriverRoute.IModel createModel() {
        return new DriverRouteModel();
    }

    @Override
    public void getAllStation() {
        // Returning early when unbound means no dialog is shown and no request is made.
        if(isBindMV){
            mView.showLoadingDialog(null);

            // The same eight route inputs as the detail screen are read here, but the tactic count
            // is not echoed back, so the view receives only the station list.
            mModel.getAllStation(mView.getOrigin(),mView.getDestination(),mView.getWaypoints(),mView.getTvOilsSelect(),mView.getType(),mView.getIshighway(),mView.getTactics(),mView.getTacticcount())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(mView.bindToLife())
                  .subscribe(new DataObserver<CommonListBean<OilStationBean>>() {
                      @Override
                      protected void onResponse(DataResponse<CommonListBean<OilStationBean>> response) {
                          if(isBindMV){
                              mView.dismissLoadingDialog();
                              // A null response or null data yields a null list, which is passed
                              // on instead of being replaced with an empty one.
                              List<OilStationBean> result = null;
                              if(response != null){
                                  CommonListBean<OilStationBean> data = response.getData();
                                  result = data != null ? data.getList() : null;
                              }
                              mView.getAllStation(result);
                          }
                      }
                      @Override
                      protected void onFailed(BaseError e) {
                          if(isBindMV){
                              mView.dismissLoadingDialog();
                              errorTransform2View(e,true);
                          }
                      }
                  });
        }
    }

    @Override
    public void queryAllOilsType() {
        if(isBindMV){
            mView.showLoadingDialog(null);
            mModel.getAllOilsType()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(mView.bindToLife())
                  .subscribe(new DataObserver<Map<String, List<OilsTypeBean>>>() {
                      @Override
                      protected void onResponse(DataResponse<Map<String, List<OilsTypeBean>>> response) {
                            if(isBindMV){
                                mView.dismissLoadingDialog();
                                // The map of oil type lists, keyed by string, is forwarded as
                                // returned.
                                mView.queryAllOilsType2View(response.getData());
                            }
                      }
                      @Override
                      protected void onFailed(BaseError e) {
                            if(isBindMV){
                                mView.dismissLoadingDialog();
                                errorTransform2View(e,true);
                            }
                      }
                  });
        }
    }

    @Override
    public void addRoute() {
        if(isBindMV){
            mView.showLoadingDialog(null);
            // Start, middle and end points are each sent next to their matching station value, in
            // the order spoint, startstation, mpoint, middlestation, endpoint, endstation.
            mModel.addRoute(mView.spoint(),mView.startstation(),mView.mpoint(),mView.middlestation(),mView.endpoint(),mView.endstation())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(mView.bindToLife())
                  .subscribe(new DataObserver<DriverRouteCollect>() {
                      @Override
                      protected void onResponse(DataResponse<DriverRouteCollect> response) {
                          if(isBindMV){
                              mView.dismissLoadingDialog();
                              mView.addRouteForView(response.getData());
                          }
                      }

                      @Override
                      protected void onFailed(BaseError e) {
                          if(isBindMV){
                              mView.dismissLoadingDialog();
                              errorTransform2View(e,true);
                          }
                      }
                  });
        }
    }

    @Override
    public void delete(String routeId) {
        if(isBindMV){
            mView.showLoadingDialog(null);
            // routeId is forwarded unchanged, and no local check is made for a null or empty id.
            mModel.removeRoute(routeId)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(mView.bindToLife())
                  .subscribe(new ResponseObserver<BaseResponse>() {
                      @Override
                      protected void onResponse(BaseResponse response) {
                          if(isBindMV){
                              mView.dismissLoadingDialog();
                              mView.removeRouteForView();
                          }
                      }

                      @Override
                      protected void onFailed(BaseError e) {
                          if(isBindMV){
                              mView.dismissLoadingDialog();
                              errorTransform2View(e,true);
                          }
                      }
                  });
        }
    }

    @Override
    public void isCollect() {
        if(isBindMV){
            // Only the three points are sent, without the station values that addRoute uses. No
            // loading dialog is opened for this check, so neither callback dismisses one.
            mModel.isCollectRoute(mView.spoint(),mView.mpoint(),mView.endpoint())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(mView.bindToLife())
                  .subscribe(new DataObserver<DriverRouteCollect>() {
                      @Override
                      protected void onResponse(DataResponse<DriverRouteCollect> response) {
                          if(isBindMV){
                              mView.isCollect(response.getData());
                          }
                      }

                      @Override
                      protected void onFailed(BaseError e) {
                          // Errors from the check are still passed to the view, even though no
                          // dialog was opened.
                          if(isBindMV){
                              errorTransform2View(e,true);
                          }
                      }
                  });
        }
    }

    @Override
    public void routeShare() {
        if(isBindMV){
            mView.showLoadingDialog(null);
            // Twelve values are sent: the eight route search inputs also used by getAllStation,
            // followed by start station, end station, distance and station count. All of them are
            // read from the view when routeShare is called.
            mModel.shareRoute(mView.getOrigin(),mView.getDestination(),mView.getWaypoints(),mView.getTvOilsSelect(),
                              mView.getType(),mView.getIshighway(),mView.getTactics(),mView.getTacticcount(),mView.startstation(),
                              mView.endstation(),mView.distance(),mView.stationCount())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(mView.bindToLife())
                  .subscribe(new DataObserver<ShareEntity>() {
                      @Override
                      protected void onResponse(DataResponse<ShareEntity> response) {
                          if(isBindMV){
                              mView.dismissLoadingDialog();
                              // The ShareEntity in the response data goes to the view through
                              // getShareUrl and is not checked for null here.
                              mView.getShareUrl(response.getData());
                          }
                      }

                      @Override
                      protected void onFailed(BaseError e) {
                          if(isBindMV){
                              mView.dismissLoadingDialog();
                              errorTransform2View(e,true);
                          }
                      }
                  });
        }
    }
}
