/*
 * Loads the detail of one oil trade for the IOilRecordDetail view. getDetail shows a loading
 * dialog and fetches by id through OilRecordDetailModel on an IO thread. Back on the main thread
 * it either passes the list of OilTradeDetailEntity to the view or closes the dialog and reports
 * the error.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oil;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilTradeDetailEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilRecordDetail;
import com.galtenia.tapp.refactor.network.mvp.model.oil.OilRecordDetailModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OilRecordDetailPresenter extends BasePresenter<IOilRecordDetail.IModel, IOilRecordDetail.IView>
        implements IOilRecordDetail.IPresenter {

    public OilRecordDetailPresenter(IOilRecordDetail.IView view) {
        super(view);
    }

    @Override
    protected IOilRecordDetail.IModel createModel() {
        return new OilRecordDetailModel();
    }

    @Override
    public void getDetail(String id) {
        if (isBindMV) {
            // Shown before subscribing so the dialog covers the request; each of the two callbacks
            // dismisses it.
            mView.showLoadingDialog(null);
            mModel
                    .getDetail(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<List<OilTradeDetailEntity>>() {
                        @Override
                        protected void onResponse(DataResponse<List<OilTradeDetailEntity>> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The payload is a list even though one id is asked for; it is
                                // forwarded as returned, null included.
                                mView.getDetailForView(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            mView.dismissLoadingDialog();
                            // Errors are reported with the true flag, the same form the removal
                            // requests in the other presenters use.
                            errorTransform2View(e, true);
                        }
                    });
        }
    }
}
