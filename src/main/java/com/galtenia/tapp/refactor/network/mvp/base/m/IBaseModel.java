/*
 * Contract that lets a presenter release its model when the presenter is destroyed.
 */
package com.galtenia.tapp.refactor.network.mvp.base.m;

public interface IBaseModel {
    /**
     * p 销毁的时候 ,m层的对象也需要销毁,如果m层有callback类型是弱引用才行
     */
    void release();
}
