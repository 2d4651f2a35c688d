/*
 * Runs the network calls for the QR-code self-fueling screen: it fetches an oil balance, creates a
 * QR code from a type code, and fetches two kinds of factory issue balance data. Each public
 * method returns at once when isBindMV is false. Otherwise it takes an Observable from the model
 * built in createModel, subscribes it on the RxJava IO scheduler, observes on the Android main
 * thread and composes it with the view's bindToLife transformer. Success goes to a matching view
 * callback only while isBindMV still holds. Failure is routed to errorTransform2View with a second
 * argument of true.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oil;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.FactoryIssueListEntity;
import com.galtenia.tapp.refactor.network.entity.gson.qrcode_service.QRCodeBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IEwmSelfOiling;
import com.galtenia.tapp.refactor.network.mvp.model.oil.EwmSelfOilingModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.refactor.network.rx.ResponseObserver;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EwmSelfOilingPresenter extends BasePresenter<IEwmSelfOiling.IModel,IEwmSelfOiling.IView> implements IEwmSelfOiling.IPrensenter{

    /**
     * The model is not built here; it comes from createModel below.
     */
    public EwmSelfOilingPresenter(IEwmSelfOiling.IView mv) {
        super(mv);

    }

    @Override
    protected IEwmSelfOiling.IModel createModel() {
        return new EwmSelfOilingModel();
    }

    @Override
    public void getBalance() {
        // Returning before showLoadingDialog means an unbound presenter opens no dialog and starts
        // no request.
        if (!isBindMV){
            return;
        }
        // Both callbacks close this dialog. On success they close it only while still bound; on
        // failure they close it unconditionally.
        mView.showLoadingDialog(null);
        // The request work runs on the IO scheduler, and both callbacks run on the main thread,
        // where the view methods are called.
        mModel.getOilBalance().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<OilBalanceEntity>() {
                    @Override
                    protected void onResponse(DataResponse<OilBalanceEntity> responseData) {
                        // The view may unbind while the request is in flight, so the result is
                        // delivered only if isBindMV is still true; otherwise the response is
                        // dropped.
                        if (isBindMV){
                            mView.dismissLoadingDialog();
                            // getData() unwraps the payload from the DataResponse envelope, and it
                            // is passed on without a null check.
                            mView.getBalanceForView(responseData.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        // This path dismisses the dialog and routes the error whether or not the
                        // view is still bound.
                        mView.dismissLoadingDialog();
                        errorTransform2View(e,true);
                    }
                });
    }

    /**
     * typeCode is passed unchanged to the model's createQrcode request, and the returned QRCodeBean
     * goes to the view as-is.
     */
    @Override
    public void createEwm(int typeCode) {
        if (!isBindMV){
            return;
        }
        mView.showLoadingDialog(null);
        mModel.createQrcode(typeCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<QRCodeBean>() {
                    @Override
                    protected void onResponse(DataResponse<QRCodeBean> responseData) {
                        if (isBindMV){
                            mView.dismissLoadingDialog();
                            // The QR code payload is unwrapped from DataResponse the same way as
                            // the balance above.
                            mView.createQrcodeView(responseData.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e,true);
                    }
                });
    }

    @Override
    public void getfactorycouponsbalance() {
        if (!isBindMV){
            return;
        }
        mView.showLoadingDialog(null);
        // ResponseObserver hands onResponse the FactoryIssueListEntity itself rather than a
        // DataResponse wrapper, so the getData() below reads the payload from the entity directly.
        mModel.getfactorycouponsbalance().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<FactoryIssueListEntity>() {
                    @Override
                    protected void onResponse(FactoryIssueListEntity responseData) {
                        if (isBindMV){
                            mView.dismissLoadingDialog();
                            // The view method here shares its name with this presenter method, but
                            // it is the view's result callback.
                            mView.getfactorycouponsbalance(responseData.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        mView.dismissLoadingDialog();
                        errorTransform2View(e,true);
                    }
                });
    }

    /**
     * Unlike the other requests here, no loading dialog is opened, so neither callback dismisses
     * one. activityid, direction and activitytjid are forwarded to the model unchanged.
     */
    @Override
    public void getsequencebalance(String activityid, int direction, String activitytjid) {
        if (!isBindMV){
            return;
        }
        // The same FactoryIssueListEntity type and ResponseObserver are used as in
        // getfactorycouponsbalance, but with a different model call.
        mModel.getsequencebalance(activityid,direction,activitytjid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new ResponseObserver<FactoryIssueListEntity>() {
                    @Override
                    protected void onResponse(FactoryIssueListEntity responseData) {
                        if (isBindMV){
                            mView.getsequencebalance(responseData.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        // Runs even if the view has unbound, as in the other failure callbacks in
                        // this class.
                        errorTransform2View(e,true);
                    }
                });
    }
}
