/*
 * Drives the personal bank card binding screen with three independent requests: the user's real
 * name, the first binding step, and a lookup of card details for the account typed in the view.
 * Each request shows a loading dialog, runs on io, returns on the main thread, and stays bound to
 * the view's lifecycle. Each ends by dismissing the dialog and passing either the typed data or
 * the error to the view. One business status code on the card lookup gets its own hint instead of
 * the generic error handling.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter;

import android.text.TextUtils;

import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.bind_card.BankCardInfo;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindBankCardFirstBean;
import com.galtenia.tapp.refactor.network.entity.gson.personal_info.IdCardInfoEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.exception.BusinessError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.IBindBankCardPerson;
import com.galtenia.tapp.refactor.network.mvp.model.personal_information.BindBankCardPersonModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings("all")
public class BindBankCardPersonPresenter extends BasePresenter<IBindBankCardPerson.IModel, IBindBankCardPerson.IView> implements IBindBankCardPerson.IPresenter {

    public BindBankCardPersonPresenter(IBindBankCardPerson.IView iView) {
        super(iView);
    }

    @Override
    protected IBindBankCardPerson.IModel createModel() {
        return new BindBankCardPersonModel();
    }

    /**
     * 获取本人真实姓名
     */
    @Override
    public void getRealName() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // DataObserver unwraps the reply into DataResponse<IdCardInfoEntity>, so onResponse
            // receives typed data rather than raw JSON.
            mModel.getRealName()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<IdCardInfoEntity>() {
                        @Override
                        protected void onResponse(DataResponse<IdCardInfoEntity> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The entity is passed through unchanged; the view decides what to
                                // show from it.
                                mView.getName(response.getData());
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
     * 个人绑定银行卡第一次
     */
    @Override
    public void bindBankCardFirst(String phone, String cardNumber, String bankName) {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // Phone, card number and bank name are passed to the model in this order.
            mModel.bindBankCardFirst(phone, cardNumber, bankName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<BindBankCardFirstBean>() {
                        @Override
                        protected void onResponse(DataResponse<BindBankCardFirstBean> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The view receives three values from the first step: the identify
                                // value and certtype from the data, and the server's message text.
                                // Both getters dereference getData(), so the reply must carry a
                                // data object.
                                mView.bindBankCardFirst2View(response.getData().getIdentify(), response.getMessages(), response.getData().getCerttype());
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
    public void queryCardInfo() {
        if (isBindMV) {
            mView.showLoadingDialog(null);
            // The account name is read from the view at the moment of the call, so the lookup uses
            // whatever is typed when queryCardInfo runs.
            mModel.getBankInfo(mView.getEtAccountName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(mView.bindToLife())
                    .subscribe(new DataObserver<BankCardInfo>() {
                        @Override
                        protected void onResponse(DataResponse<BankCardInfo> response) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // The bank card info is handed to the view as-is to fill in card
                                // details.
                                mView.getCardInfoForView(response.getData());
                            }
                        }

                        @Override
                        protected void onFailed(BaseError e) {
                            if (isBindMV) {
                                mView.dismissLoadingDialog();
                                // Only a BusinessError whose mStatus equals the string "30010012"
                                // goes to onFailedHint. TextUtils.equals tolerates a null mStatus,
                                // and any other status or any other error type falls through to
                                // errorTransform2View.
                                if (e instanceof BusinessError && TextUtils.equals("30010012", ((BusinessError) e).mStatus)) {
                                    mView.onFailedHint();
                                } else {
                                    errorTransform2View(e, true);
                                }
                            }
                        }
                    });
        }
    }
}
