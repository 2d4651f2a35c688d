/*
 * Fetches car information for display. queryCarInfo shows a loading dialog and runs the model
 * request on the io scheduler. On the main thread it closes the dialog, then passes the
 * CarInfoEntity to queryCarInfoView or routes the error through errorTransform2View.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.personal_information;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.CarInfoEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.personal_infomation.ICarAuthenEnd;
import com.galtenia.tapp.refactor.network.mvp.model.personal_information.CarAuthenEndModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarAuthenEndPresenter extends BasePresenter<ICarAuthenEnd.IModel, ICarAuthenEnd.IView>
        implements ICarAuthenEnd.IPresenter
{

    public CarAuthenEndPresenter(ICarAuthenEnd.IView v)
    {
        super(v);
    }

    @Override
    protected ICarAuthenEnd.IModel createModel()
    {
        return new CarAuthenEndModel();
    }

    @Override
    public void queryCarInfo()
    {
        // When isBindMV is false the method returns before showing the dialog, so no request is
        // made and no callback reaches the view.
        if (!isBindMV) return;
        mView.showLoadingDialog(null);

        mModel.queryCarInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<CarInfoEntity>() {
                    @Override
                    protected void onResponse(DataResponse<CarInfoEntity> t)
                    {
                        // isBindMV is read again because the response arrives asynchronously and
                        // the flag may have changed by then.
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        // t.getData() is handed over without a null check.
                        mView.queryCarInfoView(t.getData());
                    }

                    @Override
                    protected void onFailed(BaseError e)
                    {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        // The failure path mirrors the success path: dismiss first, then report
                        // the error with the two-argument form.
                        errorTransform2View(e, true);
                    }
                });
    }

}
