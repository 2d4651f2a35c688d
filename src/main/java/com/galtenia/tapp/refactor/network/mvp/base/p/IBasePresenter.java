/*
 * Contract for a presenter to drop outside references when its view is destroyed.
 */
package com.galtenia.tapp.refactor.network.mvp.base.p;

public interface IBasePresenter {
    /**
     * v销毁的时候,p层对象也需要销毁,维持主动销毁外部对象引用
     */
    void release();
}
