/*
 * Handles the bank-card screen: listing bound cards and starting a first card binding. Both
 * methods return early when isBindMV is false, show the loading dialog, run the MyBankCardModel
 * call on RxJava's IO scheduler and observe on the Android main thread under bindToLife. Callbacks
 * check isBindMV again and dismiss the dialog before anything else, so the dialog closes on every
 * outcome. Errors go to errorTransform2View with the flag true.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindBankCardFirstBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCardBean;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IMyBankCard;
import com.galtenia.tapp.refactor.network.mvp.model.MyBankCardModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <li>Package：com.galtenia.tapp.refactor.network.mvp.presenter</li>
 * <li>Note：我的银行卡</li>
 */
public class MyBankCardPresenter extends BasePresenter<IMyBankCard.IModel, IMyBankCard.IView>
        implements IMyBankCard.IPresenter {

    public MyBankCardPresenter(IMyBankCard.IView view) {
        super(view);
    }

    @Override
    protected IMyBankCard.IModel createModel() {
        return new MyBankCardModel();
    }

    @Override
    public void queryBindDataList(String type) {
        if (!isBindMV) return;
        mView.showLoadingDialog(null);
        // type is forwarded unchanged to select which bound list the model queries.
        mModel.queryBindDataList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<List<BindCardBean>>() {
                    @Override
                    protected void onResponse(DataResponse<List<BindCardBean>> response) {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        // With null data the dialog still closes, but queryBindDataList2View is
                        // not called, so the view gets no list callback. An empty list is still
                        // passed on.
                        if (response.getData() != null) {
                            mView.queryBindDataList2View(response.getData());
                        }
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }

    @Override
    public void bindBankCardFirst(String mobile, String accountNo, String bankName) {
        if (!isBindMV) return;
        mView.showLoadingDialog(null);
        // mobile, accountNo and bankName are forwarded unchanged, in this order.
        mModel.bindBankCardFirst(mobile, accountNo, bankName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mView.bindToLife())
                .subscribe(new DataObserver<BindBankCardFirstBean>() {
                    @Override
                    protected void onResponse(DataResponse<BindBankCardFirstBean> response) {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        // Three values reach the view in this order: identify from the data, the
                        // response's messages, then certtype from the data.
                        mView.bindBankCardFirst2View(response.getData().getIdentify(), response.getMessages(), response.getData().getCerttype());
                    }

                    @Override
                    protected void onFailed(BaseError e) {
                        if (!isBindMV) return;
                        mView.dismissLoadingDialog();
                        errorTransform2View(e, true);
                    }
                });
    }
}
