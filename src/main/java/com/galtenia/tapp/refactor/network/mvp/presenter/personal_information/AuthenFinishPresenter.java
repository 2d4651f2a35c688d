/*
 * Loads ID card details into the view. queryIdCardInfo shows a loading dialog and runs the model's
 * Observable on the RxJava io scheduler. The result comes back on the Android main thread, where
 * the dialog is closed before either the data goes to getIdCardInfo or the error goes to
 * errorTransform2View.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.personal_information;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.IdCardInfoEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IAutnenFinish;
import com.galtenia.tapp.refactor.network.mvp.model.personal_information.AuthenFinishModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthenFinishPresenter extends BasePresenter<IAutnenFinish.IModel, IAutnenFinish.IView>
        implements IAutnenFinish.IPresenter
{

    public AuthenFinishPresenter(IAutnenFinish.IView v)
    {
        super(v);
    }

    @Override
    protected IAutnenFinish.IModel createModel()
    {
        return new AuthenFinishModel();
    }

    @Override
    public void queryIdCardInfo()
    {
        // When isBindMV is false nothing happens: no dialog is shown and no request is made.
        if (!isBindMV) return;
        mView.showLoadingDialog(null);

        mModel.queryIdCard()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<IdCardInfoEntity>() {
                    @Override
                    protected void onResponse(DataResponse<IdCardInfoEntity> t)
                    {
                        // The flag is read again because the response arrives asynchronously and
                        // isBindMV may have changed in the meantime. If it is false, the dialog is
                        // not dismissed here.
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        mView.getIdCardInfo(t.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e)
                    {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        // The two-argument form with true is used by every dialog-based request in
                        // these presenters, while the paged list calls in CarApplyRecordPresenter
                        // use the one-argument form.
                        errorTransform2View(e, true);
                    }
                });
    }
}
