/*
 * Drives complaint submission and lookup for the view. With no images, submitComplain posts the
 * form at once with an empty url. With images, it first fetches an upload token, then uploads each
 * local path in order, one at a time, and collects the returned addresses in the urls field. Once
 * all uploads finish, it posts those addresses joined with commas. Every network call runs on the
 * IO scheduler, delivers on the Android main thread and is tied to the view's lifecycle through
 * bindToLife, and callbacks check isBindMV before touching the view.
 */
package com.galtenia.tapp.refactor.ui.opinion_feedback.mvp;

import com.qiniu.android.http.ResponseInfo;
import com.galtenia.tapp.refactor.network.entity.gson.QnyTokenEntity;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.FeedbackBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.util.QnyUploadHelper;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MakeComplaintPresenter extends BasePresenter<IMakeComplaint.IModel, IMakeComplaint.IView>
        implements IMakeComplaint.IPresenter {

    /**
     * Created lazily on the first upload and reused for the rest of the chain; release drops it.
     */
    private QnyUploadHelper qnyUploadHelper;
    /**
     * Remote addresses of the images uploaded in the current attempt, in upload order. Its size
     * doubles as the count of finished uploads, so it must be empty when a new attempt starts.
     */
    private List<String> urls;

    public MakeComplaintPresenter(IMakeComplaint.IView view) {
        super(view);
        urls = new ArrayList<>();
    }

    @Override
    protected IMakeComplaint.IModel createModel() {
        return new MakeComplaintModel();
    }

    @Override
    public void submitComplain() {
        // Nothing happens unless the view is still bound, so a call after release is ignored.
        if (isBindMV) {
            // A null or empty image list skips the token and upload steps entirely, and the
            // complaint goes out with an empty url string.
            if (mView.getUrls() == null || mView.getUrls().isEmpty()) {
                mView.showLoadingDialog(null);
                submitComplain(mView.getTransportno(), mView.getComplainreason(), "", mView.getRespondentnid(),
                               mView.getRespondentname(), mView.getRespondentmobile());
            } else getResToken();
        }
    }

    @Override
    public void queryDetailComplain(String transportno) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.queryDetailComplain(transportno)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<FeedbackBean>() {

                        @Override
                        protected void onResponse(DataResponse<FeedbackBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.queryDetailComplain2View(response.getData());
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

    private void getResToken() {
        if (isBindMV) {
            // uploaded urls from an earlier, failed attempt must not be reused
            if (urls != null) urls.clear();
            // This dialog stays up through the token request, every upload and the final submit;
            // only the terminal success and failure callbacks dismiss it.
            mView.showLoadingDialog("数据上传中...");
            mModel.getResToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<QnyTokenEntity>() {

                        @Override
                        protected void onResponse(DataResponse<QnyTokenEntity> response) {
                            // The upload chain starts at index 0 with the view's current list, and
                            // the token and domain from this one response are reused for every
                            // image.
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
     * Uploads urls[i] and, from the success callback, recurses with i + 1, so only one upload is
     * in flight at a time. Example with three paths: after the first success the field holds 1
     * address, and since 1 < 3, index 1 uploads next. After the third success the field holds 3,
     * the chain stops and the complaint is posted. The parameter urls holds local paths and
     * shadows the field of the same name, which is reached through MakeComplaintPresenter.this.
     */
    private void uploadQiNiuFile(final List<String> urls, final int i, final QnyTokenEntity entity) {
        if (qnyUploadHelper == null) qnyUploadHelper = new QnyUploadHelper();
        // Each image is keyed by a fixed prefix plus the current millisecond time, and the key the
        // upload reports back is the one that gets stored.
        qnyUploadHelper.upload(urls.get(i), entity.getToken(), "opinion_" + System.currentTimeMillis(),
                new QnyUploadHelper.UploadSucCallback() {

                    @Override
                    public void upSuc(String key) {
                        if (isBindMV) {
                            // The stored address is the token's domain, a slash, then the reported
                            // key.
                            MakeComplaintPresenter.this.urls.add(entity.getDomain() + "/" + key);
                            // This compares the collected remote addresses against the number of
                            // local paths passed in, which decides whether to continue uploading
                            // or to submit.
                            if (MakeComplaintPresenter.this.urls.size() < urls.size()) {
                                uploadQiNiuFile(urls, i + 1, entity);
                            } else submitComplain(mView.getTransportno(), mView.getComplainreason(), getUrls(
                                    MakeComplaintPresenter.this.urls), mView.getRespondentnid(), mView.getRespondentname(),
                                                  mView.getRespondentmobile());
                        }
                    }
                    @Override
                    public void fail(String key, ResponseInfo info) {
                        if (isBindMV) {
                            mView.dismissLoadingDialog();
                            // A failure ends the chain: no further images are tried and nothing is
                            // submitted. The toast shows the 1-based position of the failed image.
                            // Addresses already collected stay in the field until getResToken
                            // clears them on the next attempt.
                            ToastHelper.show("第" + (i + 1) + "张图片上传失败！");
                        }
                    }
                });
    }

    /**
     * Final step shared by the no-image branch and the last upload callback. It does not open the
     * dialog itself because both callers already have it showing.
     */
    private void submitComplain(String transportno, String complainreason, final String url, String respondentnid,
                                String respondentname, String respondentmobile) {
        if (isBindMV) {
            mModel.submitComplain(transportno, complainreason, url, respondentnid, respondentname, respondentmobile)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<Object>() {

                        @Override
                        protected void onResponse(DataResponse<Object> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.submitComplain2View();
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
     * Joins addresses by appending each one followed by a comma, then deleting the last character,
     * so [a, b] gives a,b. The list must be non-empty, since an empty builder makes
     * deleteCharAt(-1) throw StringIndexOutOfBoundsException.
     */
    private String getUrls(List<String> urls) {
        StringBuilder sb = new StringBuilder();
        for (String url : urls) sb.append(url).append(",");
        return sb.deleteCharAt(sb.length() - 1).toString();
    }

    @Override
    public void release() {
        // Both fields are dropped before super.release runs, and urls is also emptied.
        if (qnyUploadHelper != null) qnyUploadHelper = null;
        if (urls != null) {
            urls.clear();
            urls = null;
        }
        super.release();
    }
}
