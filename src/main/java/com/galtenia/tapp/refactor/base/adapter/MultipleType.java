package com.galtenia.tapp.refactor.base.adapter;

/**
 * description：返回layoutId以及数据类型的函数式接口
 */
public interface MultipleType<T> {
    /**
     * 获取布局id
     */
    int getLayoutId(T t, int position);
}
