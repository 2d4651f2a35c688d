/*
 * Adds typed list delivery: one call for refreshed data and one for loaded-more data.
 */
package com.galtenia.tapp.refactor.network.mvp.base.v;

import java.util.List;

public interface IRefreshView<T> extends IBaseRefreshView {
    /**
     * desc：刷新数据
     */
    void setRefreshData(List<T> data);

    /**
     * desc：加载数据
     */
    void setLoadmoreData(List<T> data);
}
