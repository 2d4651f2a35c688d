/*
 * Drives the home screen. Each public method returns early when isBindMV is false, runs one
 * HomePageModel request on RxJava's IO scheduler and delivers the result on the Android main
 * thread, composed with the view's bindToLife transformer. Every callback checks isBindMV again
 * before touching mView, because the value can change between subscribing and delivery. Success
 * and failure paths both close the indicator that was opened, so loading and refresh states stay
 * paired. Failures go to the inherited errorTransform2View with the flag true.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.HomePageBean;
import com.galtenia.tapp.refactor.network.entity.gson.wlhy.WaybillBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IHomePage;
import com.galtenia.tapp.refactor.network.mvp.model.HomePageModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <li>包名：com.galtenia.tapp.refactor.network.mvp.presenter</li>
 * <li>描述：首页</li>
 */
public class HomePagePresenter extends BasePresenter<IHomePage.IModel, IHomePage.IView> implements IHomePage.IPresenter {

    public HomePagePresenter(IHomePage.IView view) {
        super(view);
    }

    @Override
    protected IHomePage.IModel createModel() {
        // Supplies HomePageModel as this presenter's IModel implementation.
        return new HomePageModel();
    }

    @Override
    public void queryHomePageData(final boolean isFirst) {
        if (!isBindMV) return;
        // isFirst picks the indicator. When true, the full-page loading shown here is cleared with
        // concealAll. When false, nothing is shown here and the callbacks call finishRefresh
        // instead.
        if (isFirst) mView.displayLoading(null);
        mModel.queryHomePageData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<HomePageBean>() {
                    @Override
                    protected void onResponse(DataResponse<HomePageBean> response) {
                        // isBindMV is read again because the response arrives asynchronously,
                        // after the check made at call time.
                        if (!isBindMV) return;
                        if (isFirst) mView.concealAll();
                        else mView.finishRefresh();
                        // getData() is handed over as is, so the view receives null when the
                        // response carries no data.
                        mView.queryHomePageData2View(response.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (!isBindMV) return;
                        if (isFirst) mView.concealAll();
                        else mView.finishRefresh();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void queryWaybillData() {
        // No loading dialog is shown here, yet both callbacks dismiss one, so any dialog already
        // showing closes when this list arrives or fails.
        if (!isBindMV) return;
        mModel.queryWaybillData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<CommonListBean<WaybillBean>>() {
                    @Override
                    protected void onResponse(DataResponse<CommonListBean<WaybillBean>> response) {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        List<WaybillBean> list = null;
                        // A null response or null data leaves list null instead of throwing, so
                        // queryWaybillData2View must accept null.
                        if (response != null && response.getData() != null) {
                            list = response.getData().getList();
                        }
                        mView.queryWaybillData2View(list);
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void refuseWaybill(String id, String orderno) {
        if (!isBindMV) return;
        // The dialog covers the refusal request and is dismissed on both paths before the view is
        // notified.
        mView.showLoadingDialog(null);
        mModel.refuseWaybill(id, orderno)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        // Success carries no payload. The view is only told that the request
                        // completed.
                        mView.refuseWaybill2View();
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
