/*
 * Connects the other-car authentication view to OtherCarAuthenModel for three requests: looking up
 * a car by plate number, applying with an authtjid and a plate, and fetching a URL for a given car
 * owner and driver. Each success gives the view something different: a CarInfoEntity, the response
 * messages, or a single string taken from a raw JSON object. All three share the isBindMV gate,
 * the loading dialog, io-thread work with main-thread delivery, and errorTransform2View on
 * failure. The presenter keeps no state between calls.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.CarInfoEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IOtherCarAuthen;
import com.galtenia.tapp.refactor.network.mvp.model.personal_information.OtherCarAuthenModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 挂靠车辆信息认证Presenter实现类
 */

public class OtherCarAuthenPresenter extends BasePresenter<IOtherCarAuthen.IModel, IOtherCarAuthen
        .IView> implements IOtherCarAuthen.IPresenter {
    public OtherCarAuthenPresenter(IOtherCarAuthen.IView view) {
        super(view);
    }

    @Override
    protected IOtherCarAuthen.IModel createModel() {
        return new OtherCarAuthenModel();
    }

    @Override
    public void queryOtherCar(String carnum) {
        // A plate query made while isBindMV is false does nothing and reports nothing to the view.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The plate string goes to the model unchanged, and the matched car comes back as a
            // typed CarInfoEntity payload.
            mModel.queryOtherCar(carnum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CarInfoEntity>() {
                        @Override
                        protected void onResponse(DataResponse<CarInfoEntity> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The car info is forwarded unchanged and not kept in the
                                // presenter.
                                mView.getOtherCarInfo(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // All three requests send failures to the same handler; none is
                                // sorted by status.
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

    @Override
    public void applyOtherCar(String authtjid, String carnum) {
        if (isBindMV) {
            // The dialog is shown before the request is built, so it covers the whole round trip
            // until a callback dismisses it.
            mView.showLoadingDialog(null);
            // authtjid and the plate number go to the model as given.
            mModel.applyOtherCar(authtjid, carnum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new ResponseObserver<BaseResponse>() {
                        @Override
                        protected void onResponse(BaseResponse response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // This path forwards getMessages() from the base response instead
                                // of a payload, since applying returns no typed data.
                                mView.applyForView(response.getMessages());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

    @Override
    public void getvhluseurl(String carownername, String drivername) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The car owner's and driver's names are sent together. The response data is read as a
            // raw JsonObject rather than a typed entity.
            mModel.getvhluseurl(carownername, drivername)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<JsonObject>() {
                        // DataObserver<JsonObject> hands over the data untyped, which is why the
                        // member is looked up by name below.
                        @Override
                        protected void onResponse(DataResponse<JsonObject> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Only the agreementUrl member is read and passed on as a string;
                                // other members of the object are ignored.
                                mView.getUrl(response.getData().get("agreementUrl").getAsString());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }
}
