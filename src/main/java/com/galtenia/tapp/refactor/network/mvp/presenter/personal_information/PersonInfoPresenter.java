/*
 * Loads the driver authentication info through PersonInfoModel in one request and passes it to the
 * view, with a loading dialog covering the call. The request runs only while isBindMV is true,
 * executes on the io scheduler and delivers on the main thread through the view's bindToLife
 * transformer.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.personal_information;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.PersonAuthenInfoEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.IPersonInfo;
import com.galtenia.tapp.refactor.network.mvp.model.personal_information.PersonInfoModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 司机信息认证Presenter实现类
 */

public class PersonInfoPresenter extends BasePresenter<IPersonInfo.IModel, IPersonInfo.IView>
        implements IPersonInfo.IPresenter {
    public PersonInfoPresenter(IPersonInfo.IView view) {
        super(view);
    }

    @Override
    protected IPersonInfo.IModel createModel() {
        return new PersonInfoModel();
    }

    @Override
    public void getDriverInfo() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // No argument is passed, so the presenter does not choose which record is loaded.
            mModel.getDriverInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<PersonAuthenInfoEntity>() {
                        @Override
                        protected void onResponse(DataResponse<PersonAuthenInfoEntity> response) {
                            // The flag is checked again on delivery because it may have turned
                            // false during the request; the dialog is dismissed before the view
                            // gets the entity.
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                mView.getDriverInfoForView(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The error path mirrors the success path: the dialog is dismissed
                                // first, then errorTransform2View runs.
                                errorTransform2View(e, true);
                            }
                        }
                    });
        }
    }
}
