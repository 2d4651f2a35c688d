/*
 * Records an address check-in, optionally with photos. The list overload saves the check-in fields
 * and shows a loading dialog. With photos, it fetches an upload token, and uploadQiNiuFile then
 * sends the photos one at a time. Each success appends the stored address to the urls field, and
 * the last success joins those addresses with getUrls and calls the string overload, which posts
 * the check-in. With no photos the string overload is called at once with an empty string. Every
 * step runs only while isBindMV is set, and each failure path dismisses the dialog.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.wlhy;

import com.qiniu.android.http.ResponseInfo;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.wlhy.IAddressClock;
import com.galtenia.tapp.refactor.network.mvp.model.wlhy.AddressClockModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.util.QnyUploadHelper;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：地址打卡
 */
public class AddressClockPresenter extends BasePresenter<IAddressClock.IModel, IAddressClock.IView> implements IAddressClock.IPresenter {

    /**
     * Addresses of the photos uploaded in the current check-in, in upload order; the list overload
     * clears it before each new upload run.
     */
    private List<String> urls;
    /**
     * The check-in values are saved by the list overload so that the last upload callback, which
     * runs later, can submit them.
     */
    private String shippingnotenumber;
    private String shipbillid;
    private String longitudedegree;
    private String latitudedegree;
    private String status;
    private String carid;
    private String reason;
    /**
     * Created on the first upload and reused for every later one.
     */
    private QnyUploadHelper qnyUploadHelper;

    public AddressClockPresenter(IAddressClock.IView view) {
        super(view);
        urls = new ArrayList<>();
    }

    @Override
    protected IAddressClock.IModel createModel() {
        return new AddressClockModel();
    }

    @Override
    public void addressClock(String shippingnotenumber, String shipbillid, String longitudedegree, String latitudedegree, String status, String carid, List<String> urls, String reason) {
        // When the view is not bound nothing happens, not even the loading dialog.
        if (isBindMV) {
            this.shippingnotenumber = shippingnotenumber;
            this.shipbillid = shipbillid;
            this.longitudedegree = longitudedegree;
            this.latitudedegree = latitudedegree;
            this.status = status;
            this.carid = carid;
            this.reason = reason;
            mView.showLoadingDialog("数据上传中...");
            // A null or empty list skips the token request and posts the check-in with an empty
            // address string.
            if (urls == null || urls.isEmpty()) {
                addressClock(shippingnotenumber, shipbillid, longitudedegree, latitudedegree, status, carid, "", reason);
            } else {
                // 丢弃上一次上传留下的地址
                this.urls.clear();
                // The token is fetched on the io scheduler and delivered on the main thread,
                // passing through the view's bindToLife transformer.
                mModel.getResToken().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(mView.bindToLife())
                        .subscribe(new DataObserver<QnyTokenEntity>() {
                            @Override
                            protected void onResponse(DataResponse<QnyTokenEntity> response) {
                                // Here urls is the method parameter holding the local photo paths,
                                // not the field; uploading starts at index 0, and this one token
                                // is used for every photo.
                                uploadQiNiuFile(urls, 0, response.getData());
                            }

                            @Override
                            protected void onFailed(BaseError e) {
                                // Rechecked because the response arrives later, when the view may
                                // already be unbound.
                                if (isBindMV) {
                                    mView.dismissLoadingDialog();
                                    errorTransform2View(e, true);
                                }
                            }
                        });
            }
        }
    }

    //上传七牛云文件
    private void uploadQiNiuFile(final List<String> fileUrls, final int position, final QnyTokenEntity entity) {
        if (qnyUploadHelper == null) qnyUploadHelper = new QnyUploadHelper();
        // Each photo's key is address_clock_ followed by the current time in milliseconds.
        qnyUploadHelper.upload(fileUrls.get(position), entity.getToken(),
                "address_clock_" + System.currentTimeMillis(), new QnyUploadHelper.UploadSucCallback() {
                    @Override
                    public void upSuc(String key) {
                        if (isBindMV) {
                            // The stored address is the token's domain, a slash, and the key the
                            // upload reports back.
                            urls.add(entity.getDomain() + "/" + key);
                            // Each success adds one address, so the size equals position + 1. With
                            // three photos, sizes 1 and 2 start uploads at index 1 and 2, and size
                            // 3 submits.
                            if (urls.size() < fileUrls.size()) {
                                uploadQiNiuFile(fileUrls, position + 1, entity);
                            } else {
                                // Submits with the fields saved by the list overload, since this
                                // callback has no other access to them.
                                addressClock(shippingnotenumber, shipbillid, longitudedegree, latitudedegree, status, carid, getUrls(urls), reason);
                            }
                        }
                    }

                    @Override
                    public void fail(String key, ResponseInfo info) {
                        // A failure ends the chain: later photos are not uploaded and the check-in
                        // is not posted.
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            ToastHelper.show("图片上传失败！");
                        }
                    }
                });
    }

    /**
     * Posts the check-in. urls is either the comma-joined address string or empty when there are
     * no photos.
     */
    public void addressClock(String shippingnotenumber, String shipbillid, String longitudedegree, String latitudedegree, String status, String carid, String urls, String reason) {
        if (isBindMV) {
            mModel.addressClock(shippingnotenumber, shipbillid, longitudedegree, latitudedegree, status, carid, urls, reason)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<Object>() {
                        @Override
                        protected void onResponse(DataResponse<Object> response) {
                            // Success closes the dialog before notifying the view.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.addressClock2View();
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

    /**
     * Joins the entries with commas. For example, ["a", "b"] first builds "a,b," and then drops
     * the last comma to give "a,b".
     */
    private String getUrls(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String content : list) {
            builder.append(content).append(",");
        }
        // Needs at least one entry; it is called only after one or more uploads have succeeded.
        return builder.deleteCharAt(builder.length() - 1).toString();
    }

}
