/*
 * Presents an integral record screen: a user balance, the list of integral types, and a paged list
 * of integral records filtered by values read from the view. getuserbalance and getintegraltypes
 * are one-shot calls wrapped in a loading dialog. refresh and loadmore both call
 * getuserintegrallist with the currentPage counter from BaseRefreshPresenter, and refresh calls
 * resetPage first. All requests subscribe on the RxJava IO scheduler, observe on the main thread
 * and compose with bindToLife. Their success callbacks touch the view only while isBindMV holds.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oil;

import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.IntegralRecordEntity;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.IntegralTypeEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.integral.IIntegralRecord;
import com.galtenia.tapp.refactor.network.mvp.model.integral.IntegralRecordModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntegralRecordPresenter extends BaseRefreshPresenter<IIntegralRecord.IModel,IIntegralRecord.IView> implements IIntegralRecord.IPresenter{

    public IntegralRecordPresenter(IIntegralRecord.IView mv) {
        super(mv);
    }

    @Override
    protected IIntegralRecord.IModel createModel() {
        return new IntegralRecordModel();
    }

    @Override
    public void getuserbalance() {
        // Returning before the dialog is shown means an unbound presenter neither opens a dialog
        // nor sends a request.
        if (!isBindMV){
            return;
        }
        mView.showLoadingDialog(null);
        mModel.getuserbalance().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<OilBalanceEntity>() {
                    @Override
                    protected void onResponse(DataResponse<OilBalanceEntity> responseData) {
                        if (isBindMV){
                            mView.dismissLoadingDialog();
                            // The payload type is OilBalanceEntity, the same type the self-fueling
                            // presenter uses for its balance, and it is passed without a null
                            // check.
                            mView.getUserBalance(responseData.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        // The dialog is dismissed and the error routed even if the view has
                        // already unbound.
                        mView.dismissLoadingDialog();
                        errorTransform2View(e,true);
                    }
                });
    }

    @Override
    public void getintegraltypes() {
        if (!isBindMV){
            return;
        }
        mView.showLoadingDialog(null);
        mModel.getintegraltypes().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<IntegralTypeEntity>>() {
                    @Override
                    protected void onResponse(DataResponse<List<IntegralTypeEntity>> responseData) {
                        if (isBindMV){
                            mView.dismissLoadingDialog();
                            // The list of IntegralTypeEntity is unwrapped from DataResponse and
                            // handed over as-is, so it may be null or empty.
                            mView.getIntegralType(responseData.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e,true);
                    }
                });
    }

    @Override
    public void refresh(final boolean isFirst) {
        // resetPage runs before the bind check, so page state is reset even when no request
        // follows. It also runs before currentPage is read, so the request below uses the value it
        // leaves.
        resetPage();
        if (!isBindMV){
            return;
        }
        if (isFirst){
            mView.displayLoading(null);
        }
        // The type, start time and end time filters are read from the view at call time, so each
        // request reflects the view's current selection.
        mModel.getuserintegrallist(mView.getintegralType(),currentPage,mView.getStastTime(),mView.getEndTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<CommonListBean<IntegralRecordEntity>>() {
                    @Override
                    protected void onResponse(DataResponse<CommonListBean<IntegralRecordEntity>> responseData) {
                        if (isBindMV){
                            // This closes the indicator matching the one chosen before the
                            // request: concealAll after a first load, finishRefresh otherwise.
                            if (isFirst){
                                mView.concealAll();
                            }else {
                                mView.finishRefresh();
                            }
                            // Only the inner list of the CommonListBean page is used. A null
                            // response or null page leaves list null, and null is still passed to
                            // refreshData.
                            List<IntegralRecordEntity> list=null;
                            if (responseData!=null && responseData.getData()!=null){
                                list=responseData.getData().getList();
                            }
                            mView.setRefreshData(refreshData(list));
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isBindMV){
                            if (isFirst){
                                mView.concealAll();
                            }else {
                                mView.finishRefresh();
                            }
                        }
                        // The one-argument errorTransform2View is used for paging errors, while
                        // the dialog calls above pass true.
                        errorTransform2View(e);
                    }
                });
    }

    @Override
    public void loadmore() {
        if (!isBindMV){
            return;
        }
        // This sends the same filters as refresh but reads currentPage without resetting it, and
        // it shows no loading indicator before the request.
        mModel.getuserintegrallist(mView.getintegralType(),currentPage,mView.getStastTime(),mView.getEndTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<CommonListBean<IntegralRecordEntity>>() {
                    @Override
                    protected void onResponse(DataResponse<CommonListBean<IntegralRecordEntity>> responseData) {
                        if (isBindMV){
                            // The load-more indicator is closed before the page is handed to
                            // loadMoreData.
                            mView.finishLoadmore();
                            List<IntegralRecordEntity> list=null;
                            if (responseData!=null && responseData.getData()!=null){
                                list=responseData.getData().getList();
                            }
                            // As in refresh, a missing page yields a null list that still goes to
                            // loadMoreData.
                            mView.setLoadmoreData(loadMoreData(list));
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isBindMV){
                            // The indicator is closed only while bound, and the error is routed
                            // afterward either way.
                            mView.finishLoadmore();
                        }
                        errorTransform2View(e);
                    }
                });
    }
}
