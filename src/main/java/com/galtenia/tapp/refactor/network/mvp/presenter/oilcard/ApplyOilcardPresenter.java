/*
 * Runs the oil card application requests for an IApplyOilcard view: two initialisation requests,
 * an application request built from a string map, and an image upload. Each method is skipped when
 * isBindMV is false; otherwise it shows a loading dialog, subscribes to the model's stream on the
 * IO scheduler and receives the callbacks on the main thread through the view's bindToLife
 * transformer. On success, while still bound, the dialog is dismissed and the data goes to the
 * view. On failure, the dialog is dismissed and the error goes to the inherited
 * errorTransform2View. Both initialisation requests and the application request deliver a
 * CardDetailInfo.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oilcard;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oilcard.CardDetailInfo;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oilcard.IApplyOilcard;
import com.galtenia.tapp.refactor.network.mvp.model.oilcard.ApplyOilcardModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApplyOilcardPresenter extends BasePresenter<IApplyOilcard.IModel, IApplyOilcard.IView> implements IApplyOilcard.IPresenter {

    /**
     * Hands the view to BasePresenter; the model comes from the createModel hook at the end of the
     * class.
     */
    public ApplyOilcardPresenter(IApplyOilcard.IView IView) {
        super(IView);
    }


    @Override
    public void cardApplyInit() {
        // With the view unbound, the call is a no-op: no dialog, no request.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.cardApplyInit().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CardDetailInfo>() {
                        @Override
                        protected void onResponse(DataResponse<CardDetailInfo> response) {
                            // A response that arrives after the view is unbound is ignored, so
                            // changeInitSuc never reaches a detached view.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.changeInitSuc(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            mView.dismissLoadingDialog();
                            errorTransform2View(baseError, true);
                        }
                    });
        }
    }

    @Override
    public void applyCard(Map<String, String> map) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.applyCard(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CardDetailInfo>() {
                        @Override
                        protected void onResponse(DataResponse<CardDetailInfo> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // A successful application is reported through applySuc rather
                                // than changeInitSuc, so the view can tell submission from
                                // initialisation.
                                mView.applySuc(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            mView.dismissLoadingDialog();
                            errorTransform2View(baseError, true);
                        }
                    });
        }
    }

    @Override
    public void cardapplychangeinit(String cardid) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // Sends cardid unchanged. The result is reported through the same changeInitSuc
            // callback as cardApplyInit.
            mModel.cardapplychangeinit(cardid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<CardDetailInfo>() {
                        @Override
                        protected void onResponse(DataResponse<CardDetailInfo> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.changeInitSuc(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            mView.dismissLoadingDialog();
                            errorTransform2View(baseError, true);
                        }
                    });
        }
    }

    /**
     * The file path goes to the model unchanged, and the String the response carries as data is
     * handed to getImgUrl as it is.
     */
    @Override
    public void uploadImg(String filepath) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.uploadImg(filepath)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<String>() {
                        @Override
                        protected void onResponse(DataResponse<String> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.getImgUrl(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError baseError) {
                            mView.dismissLoadingDialog();
                            errorTransform2View(baseError, true);
                        }
                    });

        }
    }

    @Override
    protected IApplyOilcard.IModel createModel() {
        // Factory hook; it returns a new ApplyOilcardModel on each call.
        return new ApplyOilcardModel();
    }
}
