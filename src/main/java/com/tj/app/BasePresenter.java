/*
 * Presenter base that holds the view it reports to, given at construction.
 */
package com.tj.app;

/**
 * presenter 基类
 */
public class BasePresenter<V extends BaseView> {
    protected V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }
}
