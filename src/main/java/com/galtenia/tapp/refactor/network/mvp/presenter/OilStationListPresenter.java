/*
 * Serves a paged, filtered list of oil stations plus the oil types used for filtering. refresh and
 * loadmore both build the same query from filter values read from the view at call time: province,
 * area, search text, oil selection, type, highway flag and low-price flag. Both also send the
 * inherited currentPage. resetPage, refreshData and loadMoreData come from BaseRefreshPresenter
 * and share that paging state. Their results go to setRefreshData and setLoadmoreData.
 * queryAllOilsType is a separate dialog-guarded request whose map goes to the view. List failures
 * use the one-argument errorTransform2View, while the oil-type request passes the flag true.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilsTypeBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.OilStationBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IOilStationList;
import com.galtenia.tapp.refactor.network.mvp.model.OilStationListModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <li>包名：com.galtenia.tapp.refactor.network.mvp.presenter</li>
 * <li>描述：加油站信息列表</li>
 */
public class OilStationListPresenter extends BaseRefreshPresenter<IOilStationList.IModel, IOilStationList.IView>
        implements IOilStationList.IPresenter {

    public OilStationListPresenter(IOilStationList.IView view) {
        super(view);
    }

    @Override
    protected IOilStationList.IModel createModel() {
        return new OilStationListModel();
    }

    @Override
    public void refresh(boolean isFirst) {
        // resetPage runs before the isBindMV check, so paging state is reset even when the method
        // returns without making a request.
        resetPage();
        if (!isBindMV) return;
        if (isFirst) mView.displayLoading(null);
        // Every filter is read from the view at this moment, so later edits to the filters need a
        // new refresh to take effect.
        mModel.queryOilsStation(mView.getProvinceId(), mView.getAreaId()
                , mView.getEtSearchStation(), mView.getTvOilsSelect()
                , mView.getType(), mView.getIshighway()
                , mView.getIslowprice(), currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<CommonListBean<OilStationBean>>() {
                    @Override
                    protected void onResponse(DataResponse<CommonListBean<OilStationBean>> response) {
                        if (!isBindMV) return;
                        // isFirst chooses which indicator to close. True clears the full-page
                        // loading shown above, and false ends the pull-to-refresh.
                        if (isFirst) mView.concealAll();
                        else mView.finishRefresh();
                        List<OilStationBean> list = null;
                        if (response != null && response.getData() != null) {
                            list = response.getData().getList();
                        }
                        // The list, which may be null, goes through the inherited refreshData, and
                        // that result is what the view receives.
                        mView.setRefreshData(refreshData(list));
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        // Only the view calls are guarded here. errorTransform2View runs whether
                        // or not isBindMV is true.
                        if (isBindMV) {
                            if (isFirst) mView.concealAll();
                            else mView.finishRefresh();
                        }
                        errorTransform2View(e);
                    }
                });
    }

    @Override
    public void loadmore() {
        if (!isBindMV) return;
        // currentPage is sent as is. This method does not change it, so it relies on the inherited
        // paging state kept between calls.
        mModel.queryOilsStation(mView.getProvinceId(), mView.getAreaId()
                , mView.getEtSearchStation(), mView.getTvOilsSelect()
                , mView.getType(), mView.getIshighway()
                , mView.getIslowprice(), currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<CommonListBean<OilStationBean>>() {
                    @Override
                    protected void onResponse(DataResponse<CommonListBean<OilStationBean>> response) {
                        if (!isBindMV) return;
                        // The load-more indicator ends before the data is applied, and it also
                        // ends on failure.
                        mView.finishLoadmore();
                        List<OilStationBean> list = null;
                        if (response != null && response.getData() != null) {
                            list = response.getData().getList();
                        }
                        // The list, which may be null, is passed through the inherited
                        // loadMoreData before it reaches the view.
                        mView.setLoadmoreData(loadMoreData(list));
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (isBindMV) {
                            mView.finishLoadmore();
                        }
                        errorTransform2View(e);
                    }
                });
    }

    @Override
    public void queryAllOilsType() {
        if (!isBindMV) return;
        // A blocking dialog covers the oil-type request and is dismissed on both paths.
        mView.showLoadingDialog(null);
        mModel.getAllOilsType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<Map<String, List<OilsTypeBean>>>() {
                    @Override
                    protected void onResponse(DataResponse<Map<String, List<OilsTypeBean>>> response) {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        // The string-keyed map of oil-type lists goes to the view as returned,
                        // including null.
                        mView.queryAllOilsType2View(response.getData());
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
