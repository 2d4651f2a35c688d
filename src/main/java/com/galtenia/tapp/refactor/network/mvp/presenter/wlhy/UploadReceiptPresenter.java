/*
 * Uploads receipt photos and then records them against an order. The list form of uploadReceipt
 * clears the urls field, shows a loading dialog and fetches an upload token. uploadQiNiuFile then
 * sends the photos one by one, appending each stored address to urls. After the last upload, the
 * private uploadReceipt posts the joined addresses with the order numbers the view supplies at
 * that moment. release drops the helper and the list before calling the base release.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.wlhy;

import com.qiniu.android.http.ResponseInfo;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.wlhy.IUploadReceipt;
import com.galtenia.tapp.refactor.network.mvp.model.wlhy.UploadReceiptModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.util.QnyUploadHelper;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadReceiptPresenter extends BasePresenter<IUploadReceipt.IModel, IUploadReceipt.IView>
        implements IUploadReceipt.IPresenter {

    /**
     * Addresses of the receipt photos uploaded so far in the current run, in upload order.
     */
    private List<String> urls;
    /**
     * Created on the first upload and kept for later ones until release.
     */
    private QnyUploadHelper qnyUploadHelper;

    public UploadReceiptPresenter(IUploadReceipt.IView view) {
        super(view);
        urls = new ArrayList<>();
    }

    @Override
    protected IUploadReceipt.IModel createModel() {
        return new UploadReceiptModel();
    }

    /**
     * Posts the receipt; urls is the comma-joined string built by getUrls.
     */
    private void uploadReceipt(String orderno, String sorderno, String urls) {
        if (isBindMV) {
            mModel.uploadReceipt(orderno, sorderno, urls).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<Object>() {
                        @Override
                        protected void onResponse(DataResponse<Object> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.uploadReceipt2View();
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
    public void uploadReceipt(final List<String> images) {
        if (isBindMV) {
            mView.showLoadingDialog("数据上传中...");
            // 丢弃上一次上传留下的地址
            if (this.urls != null) this.urls.clear();
            mModel.getResToken().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<QnyTokenEntity>() {
                        @Override
                        protected void onResponse(DataResponse<QnyTokenEntity> response) {
                            // The same token serves every photo in the chain.
                            uploadQiNiuFile(images, 0, response.getData());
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

    //上传七牛云文件
    private void uploadQiNiuFile(final List<String> fileUrls, final int position, final QnyTokenEntity entity) {
        if (qnyUploadHelper == null) qnyUploadHelper = new QnyUploadHelper();
        qnyUploadHelper.upload(fileUrls.get(position), entity.getToken(),
                "receipt_" + System.currentTimeMillis(), new QnyUploadHelper.UploadSucCallback() {
                    @Override
                    public void upSuc(String key) {
                        if (isBindMV) {
                            urls.add(entity.getDomain() + "/" + key);
                            // Each success adds one entry, so the size is position + 1. With two
                            // images, size 1 uploads index 1 and size 2 submits.
                            if (urls.size() < fileUrls.size()) {
                                uploadQiNiuFile(fileUrls, position + 1, entity);
                            } else {
                                // The order numbers are read from the view when the last upload
                                // finishes, not when uploading began.
                                UploadReceiptPresenter.this.uploadReceipt(mView.getOrderno(), mView.getSorderno(), getUrls(urls));
                            }
                        }
                    }

                    @Override
                    public void fail(String key, ResponseInfo info) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            // The shown number is 1-based, so a failure at position 1 reports the
                            // second image; no later images are tried.
                            ToastHelper.show("第" + (position + 1) + "张图片上传失败！");
                        }
                    }
                });
    }

    /**
     * Joins with commas and removes the trailing one, so ["x", "y"] gives "x,y". It is called only
     * after at least one success, so the list is not empty.
     */
    private String getUrls(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String content : list) {
            builder.append(content).append(",");
        }
        return builder.deleteCharAt(builder.length() - 1).toString();
    }

    @Override
    public void release() {
        // Dropping the helper means a later upload creates a new one.
        if (qnyUploadHelper != null) qnyUploadHelper = null;
        if (urls != null) {
            urls.clear();
            urls = null;
        }
        // The base release runs last, after this class has cleared its own state.
        super.release();
    }
}
