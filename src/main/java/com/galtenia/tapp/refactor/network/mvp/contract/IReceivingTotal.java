/*
 * Contract for a paged list of receiving records. The view and presenter add nothing to the
 * refresh contracts, so the list arrives as ReceivingBean items through setRefreshData and
 * setLoadmoreData.
 */
package com.galtenia.tapp.refactor.network.mvp.contract;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.ReceivingBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;

import rx.Observable;

public interface IReceivingTotal {
    /**
     * Empty body; IRefreshView<ReceivingBean> fixes the item type.
     */
    interface IView extends IRefreshView<ReceivingBean> {

    }

    interface IPresenter extends IRefreshPresenter {

    }

    /**
     * Only paging input reaches the model; pageNum is the page to fetch.
     */
    interface IModel extends IBaseModel {
        /**
         * desc：分页查询收款记录
         */
        Observable<JsonObject> queryReceivingRecord(int pageNum);
    }
}
