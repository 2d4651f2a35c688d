/*
 * Runs feedback submission the same way as the complaint flow. With no images, the form is posted
 * immediately. Otherwise an upload token is fetched, local images are uploaded one after another,
 * and their remote addresses are joined with commas and posted. Calls run on the IO scheduler,
 * return on the main thread and are bound to the view's lifecycle, and callbacks check isBindMV
 * before using the view.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.qiniu.android.http.ResponseInfo;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.util.QnyUploadHelper;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpinionFeedbackPresenter extends BasePresenter<IOpinionFeedback.IModel, IOpinionFeedback.IView>
        implements IOpinionFeedback.IPresenter {

    /**
     * Built on the first upload, reused across the chain and dropped in release.
     */
    private QnyUploadHelper qnyUploadHelper;
    /**
     * Remote addresses collected in upload order; its size counts finished uploads and decides
     * when to stop and submit.
     */
    private List<String> urls;

    public OpinionFeedbackPresenter(IOpinionFeedback.IView view) {
        super(view);
        urls = new ArrayList<>();
    }

    @Override
    protected IOpinionFeedback.IModel createModel() {
        return new OpinionFeedbackModel();
    }

    @Override
    public void submitFeedback() {
        if (isBindMV) {
            // A null or empty image list goes straight to submit with an empty url string, behind
            // a plain loading dialog.
            if (mView.getUrls() == null || mView.getUrls().isEmpty()) {
                mView.showLoadingDialog(null);
                submitFeedback(mView.getSuggest(), "", mView.getType());
            } else getResToken();
        }
    }

    private void getResToken() {
        if (isBindMV) {
            // uploaded urls from an earlier, failed attempt must not be reused
            if (urls != null) urls.clear();
            // The dialog stays up through the token request, the uploads and the submit, and is
            // dismissed only by a terminal callback.
            mView.showLoadingDialog("数据上传中...");
            mModel.getResToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<QnyTokenEntity>() {

                        @Override
                        protected void onResponse(DataResponse<QnyTokenEntity> response) {
                            // The token and domain from this single response are reused for every
                            // image in the chain.
                            uploadQiNiuFile(mView.getUrls(), 0, response.getData());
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
     * Recursive chain where index i uploads and, on success, index i + 1 starts. With two images,
     * the field sizes 1 and then 2 are compared to 2, and the second success triggers the submit.
     * The parameter urls holds local paths and shadows the field.
     */
    private void uploadQiNiuFile(final List<String> urls, final int i, final QnyTokenEntity entity) {
        if (qnyUploadHelper == null) qnyUploadHelper = new QnyUploadHelper();
        qnyUploadHelper.upload(urls.get(i), entity.getToken(), "opinion_" + System.currentTimeMillis(),
                new QnyUploadHelper.UploadSucCallback() {

                    @Override
                    public void upSuc(String key) {
                        if (isBindMV) {
                            OpinionFeedbackPresenter.this.urls.add(entity.getDomain() + "/" + key);
                            if (OpinionFeedbackPresenter.this.urls.size() < urls.size()) {
                                uploadQiNiuFile(urls, i + 1, entity);
                            } else submitFeedback(mView.getSuggest(), getUrls(OpinionFeedbackPresenter.this.urls),
                                                  mView.getType());
                        }
                    }
                    @Override
                    public void fail(String key, ResponseInfo info) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            // A failure ends the chain without submitting, and the toast shows the
                            // 1-based image position.
                            ToastHelper.show("第" + (i + 1) + "张图片上传失败！");
                        }
                    }
                });
    }

    /**
     * Shared final step for both branches; it opens no dialog because the caller already did.
     */
    private void submitFeedback(String suggest, String url, String type) {
        if (isBindMV) {
            mModel.submitFeedback(suggest, url, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<Object>() {

                        @Override
                        protected void onResponse(DataResponse<Object> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.submitFeedback2View();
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
     * The list must be non-empty, since an empty builder makes deleteCharAt(-1) throw. For [a, b]
     * the loop builds a,b, and then the trailing comma is removed.
     */
    private String getUrls(List<String> urls) {
        StringBuilder sb = new StringBuilder();
        for (String url : urls) sb.append(url).append(",");
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    @Override
    public void release() {
        // Both fields are dropped before super.release runs.
        if (qnyUploadHelper != null) qnyUploadHelper = null;
        if (urls != null) {
            urls.clear();
            urls = null;
        }
        super.release();
    }
}
