/*
 * Fetches the oil ticket balance and the trade list for the IOilTicketManager view through
 * OilTicketManagerModel. Both requests show a loading dialog and run on an IO thread. Back on the
 * main thread they close the dialog and either pass the result on or report the error with the
 * true flag. The trade list is unwrapped from its CommonListBean, so the view receives only the
 * bare list.
 */
package com.galtenia.tapp.refactor.network.mvp.presenter.oil;

import com.galtenia.tapp.refactor.network.entity.gson.CommonListBean;
import com.galtenia.tapp.refactor.network.entity.gson.base.DataResponse;
import com.galtenia.tapp.refactor.network.entity.gson.oil_service.OilTradeRecordEntity;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.network.mvp.base.p.BasePresenter;
import com.galtenia.tapp.refactor.network.mvp.contract.oil.IOilTicketManager;
import com.galtenia.tapp.refactor.network.mvp.model.oil.OilTicketManagerModel;
import com.galtenia.tapp.refactor.network.rx.DataObserver;
import com.galtenia.tapp.ui.driver.mine.oil.bean.OilBalanceEntity;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OilTicketManagerPresenter extends BasePresenter<IOilTicketManager.IModel, IOilTicketManager.IView>
		implements IOilTicketManager.IPresenter {

	public OilTicketManagerPresenter(IOilTicketManager.IView view) {
		super(view);
	}

	@Override
	protected IOilTicketManager.IModel createModel() {
		return new OilTicketManagerModel();
	}


	@Override
	public void getBalance() {
		if (isBindMV) {
			// The dialog spans the request and both callbacks close it; note the model call is
			// getOilTicketBalance, not getBalance.
			mView.showLoadingDialog(null);
			mModel
					.getOilTicketBalance()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.compose(mView.bindToLife())
					.subscribe(new DataObserver<OilBalanceEntity>() {
						@Override
						protected void onResponse(DataResponse<OilBalanceEntity> response) {
							if (isBindMV) {
								mView.dismissLoadingDialog();
								// The OilBalanceEntity is passed on as returned, null included.
								mView.getBalanceForView(response.getData());
							}
						}

						@Override
						protected void onFailed(BaseError e) {
							mView.dismissLoadingDialog();
							errorTransform2View(e, true);
						}
					});
		}
	}

	@Override
	public void getTradeList() {
		if (isBindMV) {
			// Opened before subscribing; both callbacks below close it.
			mView.showLoadingDialog(null);
			mModel
					.getTradeList()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.compose(mView.bindToLife())
					.subscribe(new DataObserver<CommonListBean<OilTradeRecordEntity>>() {
						@Override
						protected void onResponse(DataResponse<CommonListBean<OilTradeRecordEntity>> response) {
							if (isBindMV) {
								mView.dismissLoadingDialog();
								// Starts as null so a missing response or a missing payload both
								// reach the view as a null list instead of throwing; for example,
								// a response whose getData() is null skips getList and sends null.
								List<OilTradeRecordEntity> data = null;
								if (response != null && response.getData() != null) {
									data = response.getData().getList();
								}
								mView.getTradeListForView(data);
							}
						}

						@Override
						protected void onFailed(BaseError e) {
							mView.dismissLoadingDialog();
							errorTransform2View(e, true);
						}
					});
		}
	}
}
