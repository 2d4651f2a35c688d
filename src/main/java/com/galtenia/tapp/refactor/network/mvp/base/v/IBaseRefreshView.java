/*
 * Extends the base view with stopping the refresh and load-more animations and toggling load-more.
 */
package com.galtenia.tapp.refactor.network.mvp.base.v;

public interface IBaseRefreshView extends IBaseMvpView {
    /**
     * desc：关闭刷新动画
     */
    void finishRefresh();

    /**
     * desc：关闭加载更多动画
     */
    void finishLoadmore();

    /**
     * desc：是否允许启用“加载更多”
     */
    void setEnableLoadmore(boolean enable);
}
