/*
 * Declares the view-side callbacks a screen must offer to show full-page states (loading, empty,
 * no network), report a failed request, clear those states, and show or hide a loading dialog.
 * These sit on top of the toast and lifecycle binding it inherits. Most states come in three
 * forms: no argument, an int id, and a String message.
 */
package com.galtenia.tapp.refactor.network.mvp.base.v;

/**
 * onFailed gets the request code and the error body as plain Strings, so the view decides what to
 * show from them.
 */
public interface IBaseMvpView extends IBaseView {
    /**
     * desc：检查token失败
     */
    void checkTokenFailed();
    /**
     * desc：loading 业务页面
     */
    void displayLoading();

    /**
     * desc：loading 业务页面
     */
    void displayLoading(int msgId);

    /**
     * desc：loading 业务页面
     */
    void displayLoading(String msg);

    /**
     * desc：空数据页面
     */
    void displayEmpty();

    /**
     * desc：空数据页面
     */
    void displayEmpty(int msgId);

    /**
     * desc：空数据页面
     */
    void displayEmpty(String msg);

    /**
     * desc：无网络页面
     */
    void displayNoNetwork();

    /**
     * desc：无网络页面
     */
    void displayNoNetwork(int msgId);

    /**
     * desc：无网络页面
     */
    void displayNoNetwork(String msg);

    /**
     * desc：请求失败页面
     */
    void onFailed(String requestCode, String errorBody);

    /**
     * desc：隐藏所有特殊状态页面
     */
    void concealAll();

    /**
     * desc：显示loadingDialog
     */
    void showLoadingDialog(String msg);

    /**
     * desc：显示loadingDialog
     */
    void showLoadingDialog(int msgId);

    /**
     * desc：显示loadingDialog
     */
    void showLoadingDialog();

    /**
     * desc：隐藏loadingDialog
     */
    void dismissLoadingDialog();
}
