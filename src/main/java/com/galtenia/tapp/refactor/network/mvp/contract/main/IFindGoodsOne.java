/*
 * Contract for a refreshable supply goods list: the view supplies a filter object and start and
 * end iid values, and the model's query takes the filter alone and returns raw JSON.
 */
package com.galtenia.tapp.refactor.network.mvp.contract.main;

import com.google.gson.JsonObject;
import com.galtenia.tapp.refactor.network.entity.gson.main.SupplyGoodsBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IRefreshView;
import com.galtenia.tapp.refactor.ui.main.fragment.FindGoodsOneFragment;

import rx.Observable;

public interface IFindGoodsOne {
    interface IView extends IRefreshView<SupplyGoodsBean> {
        FindGoodsOneFragment.FilterBean getFilterBean();
        String getStartiid();
        String getEndiid();
    }

    /**
     * Declares nothing of its own, so loading and paging come only from IRefreshPresenter.
     */
    interface IPresenter extends IRefreshPresenter {

    }

    interface IModel extends IBaseModel {
        Observable<JsonObject> queryGoodsDataList(FindGoodsOneFragment.FilterBean filterBean);
    }
}
