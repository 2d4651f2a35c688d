/*
 * Uploads the device position along with the driver's car number, using two chained requests made
 * directly through RetrofitAPI's service rather than through a model and view. queryDriverInfo
 * looks up driver info by DataUtil.getTjId() and takes the car number from the first entry. It
 * always continues to the upload, with an empty car number when the lookup fails or yields none.
 * Both requests are added to one CompositeSubscription, which release clears, unsubscribes and
 * drops.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.galtenia.tapp.refactor.base.IRelease;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.main.DriverInfoBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.util.DataUtil;

import java.util.List;

import okhttp3.FormBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UploadPositionPresenter implements IRelease {
    /**
     * Holds every request started here so that release can cancel them all together.
     */
    private CompositeSubscription subscription = new CompositeSubscription();

    public void queryDriverInfo(final String latitude, final String longtitude) {
        subscription.add(RetrofitAPI.getWlhyService().queryDriverInfo(DataUtil.getTjId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<List<DriverInfoBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<DriverInfoBean>> response) {
                        // The empty default is kept when the list is null or empty, when its first
                        // element is null, or when that element's car number is empty.
                        String carnum = "";
                        if (response != null && response.getData() != null
                                && !response.getData().isEmpty()
                                && response.getData().get(0) != null
                                && !TextUtils.isEmpty(response.getData().get(0).getCarnum())) {
                            carnum = response.getData().get(0).getCarnum();
                        }
                        UploadPosition(latitude, longtitude, carnum);
                    }

                    @Override
                    protected void onFailed(BaseError baseError) {
                        Logger.d("获取司机信息失败！");
                        // A failed lookup does not block the upload. The position is still sent,
                        // with an empty car number.
                        UploadPosition(latitude, longtitude, "");
                    }
                }));
    }

    private void UploadPosition(String latitude, String longtitude, String carnumber) {
        // The field names go into the form exactly as written, longtitude included.
        FormBody body = new FormBody.Builder()
                .add("latitude", latitude)
                .add("longtitude", longtitude)
                .add("carnumber", carnumber)
                .build();
        subscription.add(RetrofitAPI.getWlhyService().uploadLocationInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver<Object>() {
                    @Override
                    protected void onResponse(DataResponse<Object> response) {
                        // Success and failure are only logged; nothing is reported back to the
                        // caller.
                        Logger.d("定位上传成功！");
                    }

                    @Override
                    protected void onFailed(BaseError baseError) {
                        Logger.d("定位上传失败！");
                    }
                }));
    }

    @Override
    public void release() {
        // The null check lets release be called more than once.
        if (subscription != null) {
            // clear unsubscribes and removes the current requests. unsubscribe then closes the
            // composite itself, so anything added afterwards would be unsubscribed at once.
            subscription.clear();
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
