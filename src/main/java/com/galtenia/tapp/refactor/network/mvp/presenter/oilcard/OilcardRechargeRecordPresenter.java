/*
 * Loads one page of oil card recharge records and hands the result to the view. getList runs the
 * model request on the IO scheduler, handles the reply on the Android main thread, and can wrap
 * the request in a loading dialog. createModel returns a new OilcardRechargeRecordModel for the
 * base class.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oilcard;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oilcard.RechargeRecordEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oilcard.IOilCardRechargeRecode;
import com.galtenia.tapp.refactor.network.mvp.model.oilcard.OilcardRechargeRecordModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OilcardRechargeRecordPresenter extends
        BasePresenter<IOilCardRechargeRecode.IModel, IOilCardRechargeRecode.IView>
        implements IOilCardRechargeRecode.IPresenter {
    public OilcardRechargeRecordPresenter(IOilCardRechargeRecode.IView view) {
        super(view);
    }

    @Override
    public void getList(int pageNum, int pageSize, final boolean showDialog) {
        // Nothing happens, not even the dialog, unless isBindMV is true at call time.
        if (isBindMV) {
            if (showDialog) {
                mView.showLoadingDialog(null);
            }
            // pageNum and pageSize go to the model unchanged, and no range check is made here.
            mModel.getList(pageNum, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<RechargeRecordEntity>() {
                        @Override
                        protected void onResponse(DataResponse<RechargeRecordEntity> response) {
                            // The flag is checked again because the reply arrives later on the
                            // main thread. The dialog is closed only when this call opened it, so
                            // showDialog false leaves any dialog alone.
                            if (isBindMV) {
                                if (showDialog) {
                                    mView.dismissLoadingDialog();
                                }
                                mView.getData(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                if (showDialog) {
                                    mView.dismissLoadingDialog();
                                }
                                // The dialog is closed first, then the failure goes to
                                // errorTransform2View with the second argument true.
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }

    @Override
    protected IOilCardRechargeRecode.IModel createModel() {
        return new OilcardRechargeRecordModel();
    }
}
