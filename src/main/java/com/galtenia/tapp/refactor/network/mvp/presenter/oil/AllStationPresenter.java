/*
 * Serves a station search screen. It reads the current filter values from the view and asks the
 * model for matching stations. It also loads, as a separate request, the oil types grouped under
 * string keys. Both requests show a loading dialog, run on an IO thread and come back on the
 * Android main thread. While the view is still bound, they close the dialog on success or failure.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oil;

import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilsTypeBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.OilStationBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IAllStation;
import com.galtenia.tapp.refactor.network.mvp.model.oil.AllStationModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllStationPresenter extends BasePresenter<IAllStation.IModel, IAllStation.IView> implements IAllStation.IPresenter {

    public AllStationPresenter(IAllStation.IView rootView) {
        super(rootView);
    }

    @Override
    protected IAllStation.IModel createModel() {
        return new AllStationModel();
    }

    @Override
    public void getAllStation() {
        if(isBindMV){
            mView.showLoadingDialog(null);

            // All six filters are read from the view at the moment this method runs, so the view
            // must already hold its current selection. Changing a filter afterwards needs a new
            // call to take effect.
            mModel.getAllStation(mView.getProvinceId(),mView.getAreaId(),mView.getEtSearchStation(),mView.getTvOilsSelect(),mView.getType(),mView.getIshighway())
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(mView.bindToLife())
                  .subscribe(new DataObserver<CommonListBean<OilStationBean>>() {
                      @Override
                      protected void onResponse(DataResponse<CommonListBean<OilStationBean>> response) {
                          if(isBindMV){
                              mView.dismissLoadingDialog();
                              // The list stays null when the response or its data is null, and the
                              // view receives that null rather than an empty list. For example, a
                              // response whose data is null ends in mView.getAllStation(null).
                              List<OilStationBean> result = null;
                              if(response != null) {
                                  CommonListBean<OilStationBean> data = response.getData();
                                  result = data != null ? data.getList() : null;
                              }
                              mView.getAllStation(result);
                          }
                      }
                      @Override
                      protected void onFailed(BaseError e) {
                          // The dialog is dismissed and the error forwarded only while bound, so
                          // an unbound view is left untouched when the request fails.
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
                                // The map from string key to a list of oil types goes to the view
                                // as returned, without the null checks used for the station list.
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
}
