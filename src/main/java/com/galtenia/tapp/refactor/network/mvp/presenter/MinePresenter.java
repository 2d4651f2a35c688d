/*
 * Uses the model's getmaindriver request, which returns a PersonAuthenInfoEntity, in two ways.
 * getmaindriver passes the entity to the view without a loading dialog. queryCertification sends
 * the same request behind a loading dialog and reduces the entity to one boolean. Both run on
 * RxJava's IO scheduler, deliver on the Android main thread, are bound with bindToLife and check
 * isBindMV again in every callback. Failures go to errorTransform2View with the flag true.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.PersonAuthenInfoEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IMine;
import com.galtenia.tapp.refactor.network.mvp.model.MineModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MinePresenter extends BasePresenter<IMine.IModel,IMine.IView> implements IMine.IPresenter {
    public MinePresenter(IMine.IView view) {
        super(view);
    }
    @Override
    public void getmaindriver() {
        if(!isBindMV)return;
        mModel.getmaindriver()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<PersonAuthenInfoEntity>() {
                    @Override
                    protected void onResponse(DataResponse<PersonAuthenInfoEntity> response) {
                        if(!isBindMV)return;
                        // The data is passed as is, including null.
                        mView.getMainDriverForView(response.getData());
                    }
                    @Override
                    protected void onFailed(BaseError e) {
                        if(!isBindMV)return;
                        errorTransform2View(e,true);
                    }
                });
    }
    @Override
    public void queryCertification() {
        if(!isBindMV)return;
        // The no-argument showLoadingDialog overload is called here.
        mView.showLoadingDialog();
        // Same request as getmaindriver. Only the handling of the result differs.
        mModel.getmaindriver()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<PersonAuthenInfoEntity>() {
                    @Override
                    protected void onResponse(DataResponse<PersonAuthenInfoEntity> response) {
                        if(!isBindMV)return;
                        mView.dismissLoadingDialog();
                        // Starts false, so a response with null data reports not certified.
                        boolean isCertification = false;
                        if(response.getData() != null){
                            int authStatus = response.getData().getRealnamestatus();
                            // Only realnamestatus 2 counts as certified. For example, status 2
                            // gives true, while status 0 or 1 leaves false.
                            if(authStatus == 2){
                                isCertification = true;
                            }
                        }
                        mView.queryCertification2View(isCertification);
                    }
                    @Override
                    protected void onFailed(BaseError e) {
                        if(!isBindMV)return;
                        mView.dismissLoadingDialog();
                        errorTransform2View(e,true);
                    }
                });
    }
    @Override
    protected IMine.IModel createModel() {
        // Supplies MineModel as this presenter's IModel implementation.
        return new MineModel();
    }
}
