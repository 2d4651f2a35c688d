/*
 * Pages through car authorization records and lets the user act on a single record. refresh calls
 * resetPage and then requests currentPage. loadmore requests currentPage as it stands. Both take
 * the list out of CommonListBean, pass it through the base class's refreshData or loadMoreData,
 * and hand the result to the view. agreeddriverauth sends a status for one record identified by
 * tjid, userTjid and id, then shows the server's messages. getvhluseurl fetches a JSON object and
 * passes its agreementUrl string to getUrl. The list calls report progress through displayLoading,
 * concealAll, finishRefresh and finishLoadmore, while the single-record calls use the loading
 * dialog.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.personal_information;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.BaseResponse;
import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.CarInfoEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BaseRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.ICarApplyRecord;
import com.galtenia.tapp.refactor.network.mvp.model.personal_information.CarApplyRecordModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarApplyRecordPresenter extends BaseRefreshPresenter<ICarApplyRecord.IModel, ICarApplyRecord.IView>
        implements ICarApplyRecord.IPresenter
{

    public CarApplyRecordPresenter(ICarApplyRecord.IView v)
    {
        super(v);
    }

    @Override
    protected ICarApplyRecord.IModel createModel()
    {
        return new CarApplyRecordModel();
    }

    @Override
    public void refresh(final boolean isFirst)
    {
        // resetPage runs before the binding check, so the page counter is reset even when no
        // request follows.
        resetPage();
        if (!isBindMV) return;

        // isFirst picks the progress indicator. For example, refresh(true) calls
        // displayLoading(null) here and later concealAll on success or failure. refresh(false)
        // shows nothing here and ends with finishRefresh instead.
        if (isFirst) mView.displayLoading(null);

        mModel.querycarauthrecord(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<CommonListBean<CarInfoEntity>>() {
                    @Override
                    protected void onResponse(DataResponse<CommonListBean<CarInfoEntity>> t)
                    {
                        if (!isBindMV) return;

                        if (isFirst) mView.concealAll();
                        else mView.finishRefresh();

                        // A null response or null data yields a null list rather than an
                        // exception. That null, or a null from getList, goes into refreshData
                        // unchanged.
                        List<CarInfoEntity> list = (t != null && t.getData() != null) ? t.getData().getList() : null;
                        mView.setRefreshData(refreshData(list));
                    }

                    @Override
                    protected void onFailed(BaseError e)
                    {
                        // The indicator is closed only while bound, but errorTransform2View is
                        // called in either case. Unlike the dialog-based calls, it gets no second
                        // argument.
                        if (isBindMV)
                        {
                            if (isFirst) mView.concealAll();
                            else mView.finishRefresh();
                        }
                        errorTransform2View(e);
                    }
                });
    }

    @Override
    public void loadmore()
    {
        if (!isBindMV) return;

        // The request uses currentPage as it currently is. loadmore does not change the page
        // number itself, and it shows no indicator before the request.
        mModel.querycarauthrecord(currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<CommonListBean<CarInfoEntity>>() {
                    @Override
                    protected void onResponse(DataResponse<CommonListBean<CarInfoEntity>> t)
                    {
                        if (!isBindMV) return;

                        // finishLoadmore runs before the data is set, in the same order as
                        // concealAll or finishRefresh on the refresh path.
                        mView.finishLoadmore();
                        List<CarInfoEntity> list = (t != null && t.getData() != null) ? t.getData().getList() : null;
                        mView.setLoadmoreData(loadMoreData(list));
                    }

                    @Override
                    protected void onFailed(BaseError e)
                    {
                        // As in refresh, only the indicator call depends on isBindMV, and the
                        // error is passed on regardless.
                        if (isBindMV) mView.finishLoadmore();
                        errorTransform2View(e);
                    }
                });
    }

    @Override
    public void agreeddriverauth(String tjid, String userTjid, String id, int status)
    {
        // The action calls use the loading dialog rather than the list indicators, so they can run
        // while the list is showing.
        if (!isBindMV) return;
        mView.showLoadingDialog("");

        mModel.agreeddriverauth(tjid, userTjid, id, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<BaseResponse>() {
                    @Override
                    protected void onResponse(BaseResponse baseResponse)
                    {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        // The view receives the messages text taken from the response, not a fixed
                        // success string.
                        mView.agreeddriverauthView(baseResponse.getMessages());
                    }

                    @Override
                    protected void onFailed(BaseError e)
                    {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void getvhluseurl(String carownername, String drivername)
    {
        if (!isBindMV) return;
        mView.showLoadingDialog(null);

        mModel.getvhluseurl(carownername, drivername)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<JsonObject>() {
                    @Override
                    protected void onResponse(DataResponse<JsonObject> t)
                    {
                        if (!isBindMV) return;

                        mView.dismissLoadingDialog();
                        // Reads the agreementUrl member of the returned JSON object as a string
                        // and passes it to getUrl.
                        mView.getUrl(t.getData().get("agreementUrl").getAsString());
                    }

                    @Override
                    protected void onFailed(BaseError e)
                    {
                        if (!isBindMV) return;

                        mView.dismissLoadingDialog();
                        // Errors from the URL request go through the two-argument form, like the
                        // other dialog-based calls.
                        errorTransform2View(e, true);
                    }
                });
    }

}
