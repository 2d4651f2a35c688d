/*
 * Looks up the fuel stations along one route plan for a route detail screen. Before sending the
 * request, it captures the tactic count and then reports it together with the result. The request
 * runs on an IO thread with a loading dialog shown, and its outcome is delivered on the Android
 * main thread.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oil;

import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.OilStationBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IDriverRouteDetail;
import com.galtenia.tapp.refactor.network.mvp.model.oil.DriverRouteDetailModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DriverRouteDetailPresenter extends BasePresenter<IDriverRouteDetail.IModel, IDriverRouteDetail.IView> implements IDriverRouteDetail.IPresenter {

    public DriverRouteDetailPresenter(IDriverRouteDetail.IView rootView) {
        super(rootView);
    }

    @Override
    protected IDriverRouteDetail.IModel createModel() {
        return new DriverRouteDetailModel();
    }

    @Override
    public void getAllStation() {
        if(isBindMV){
            mView.showLoadingDialog(null);

            // Origin, destination, waypoints, oil type, station type, highway flag, tactics and
            // tactic count are all read from the view on each call. The tactic count asked for is
            // handed back with the stations, so they are filed under the route they belong to.
            final int tacticcount = mView.getTacticcount();
            // tacticcount is read once into a final local and used both in the request and in the
            // callback. A later change in the view therefore cannot alter the value paired with
            // this response. For example, a request sent with 2 is reported as getAllStation(2,
            // list) even if the view has moved on to 3.
            mModel.getAllStation(mView.getOrigin(),mView.getDestination(),mView.getWaypoints(),mView.getTvOilsSelect(),mView.getType(),mView.getIshighway(),mView.getTactics(),tacticcount)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(mView.bindToLife())
                  .subscribe(new DataObserver<CommonListBean<OilStationBean>>() {
                      @Override
                      protected void onResponse(DataResponse<CommonListBean<OilStationBean>> response) {
                          if(isBindMV){
                              mView.dismissLoadingDialog();
                              // result stays null if the response or its data is null, and the
                              // view then gets the tactic count paired with null.
                              List<OilStationBean> result = null;
                              if(response != null) {
                                  CommonListBean<OilStationBean> data = response.getData();
                                  result = data != null ? data.getList() : null;
                              }
                              mView.getAllStation(tacticcount, result);
                          }
                      }
                      @Override
                      protected void onFailed(BaseError e) {
                          // Once the view has been unbound, both the dismiss and the error
                          // handling are skipped.
                          if(isBindMV){
                              mView.dismissLoadingDialog();
                              errorTransform2View(e,true);
                          }
                      }
                  });
        }
    }
}
