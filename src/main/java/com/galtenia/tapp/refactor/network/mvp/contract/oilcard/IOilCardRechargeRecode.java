/*
 * Pages through oil card recharge history: the view asks the presenter for a page by index and
 * size, the model fetches it as raw JSON, and the view receives one RechargeRecordEntity per call.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.oilcard;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.oilcard.RechargeRecordEntity;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IBasePresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseMvpView;

import rx.Observable;

public interface IOilCardRechargeRecode {

    interface IView extends IBaseMvpView {
        void getData(RechargeRecordEntity rechargeRecordEntity);

    }

    /**
     * The presenter's getList also carries isRefresh, which the model's getList does not take, so
     * that flag stays with the presenter.
     */
    interface IPresenter extends IBasePresenter {
        /**
         * 充值-查询历史
         *
         * @param index
         * @param pageSize
         */
        void getList(int index, int pageSize, boolean isRefresh);

    }

    interface IModel extends IBaseModel {
        /**
         * 充值-查询历史
         *
         * @return
         */
        Observable<JsonObject> getList(int index, int pageSize);
    }
}
