/*
 * Presenter contract adding entry points for refresh and load-more.
 */
package com.galtenia.tapp.refactor.network.mvp.base.p;

/**
 * 描述:刷新
 */
public interface IRefreshPresenter extends IBasePresenter {

    void refresh(boolean showRefreshView);

    void loadmore();

}
