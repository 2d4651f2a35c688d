/*
 * Uploads one image, given by its path, and gives the returned string to the view as the image
 * URL. The upload runs on the IO scheduler, and a loading dialog stays open for its whole length.
 * The dialog is closed on the main thread before the view hears of either outcome.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oilcard;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oilcard.IUploadImg;
import com.galtenia.tapp.refactor.network.mvp.model.oilcard.UploadImgModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UploadImgPresenter extends BasePresenter<IUploadImg.IModel, IUploadImg.IView> implements IUploadImg.IPresenter {
    public UploadImgPresenter(IUploadImg.IView view) {
        super(view);
    }

    @Override
    public void uploadImg(String imgPath) {
        // When isBindMV is false the call does nothing at all: no dialog and no upload.
        if (isBindMV) {
            mView.showLoadingDialog(null);
            mModel.uploadImg(imgPath)
                    .subscribeOn(Schedulers.io()) // thread of Subscribe callback
                    .observeOn(AndroidSchedulers.mainThread()) // main thread of consum callback
                    .compose(mView.bindToLife()) // 生命周期绑定
                    .subscribe(new DataObserver<String>() {
                        @Override
                        protected void onResponse(DataResponse<String> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // getImgUrl receives response.getData() as returned, without a
                                // check here.
                                mView.getImgUrl(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            // The dialog is closed before errorTransform2View(e, true) so the
                            // error is not shown under it.
                            mView.dismissLoadingDialog();
                            errorTransform2View(e, true);
                        }
                    });
        }
    }

    @Override
    protected IUploadImg.IModel createModel() {
        // Each call returns a new UploadImgModel.
        return new UploadImgModel();
    }
}
