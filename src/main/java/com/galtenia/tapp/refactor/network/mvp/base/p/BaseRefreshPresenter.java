/*
 * Adds paging to BasePresenter for pull-to-refresh lists. refreshData and loadMoreData advance
 * currentPage only when a full page arrives. They also tell the view whether load-more stays on,
 * using the server's hasNextPage when a BaseListBean is given. resetPage() returns to page 1,
 * which is the only page where an empty list counts as empty.
 */
package com.galtenia.tapp.refactor.network.mvp.base.p;

import com.galtenia.tapp.refactor.app.ConsPool;
import com.galtenia.tapp.refactor.network.entity.gson.BaseListBean;
import com.galtenia.tapp.refactor.network.mvp.base.m.IBaseModel;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseRefreshView;

import java.util.List;

public abstract class BaseRefreshPresenter<M extends IBaseModel, V extends IBaseRefreshView> extends BasePresenter<M, V> implements IRefreshPresenter {

    /**
     * 当前请求的页码
     */
    protected int currentPage = 1;


    public BaseRefreshPresenter(V view) {
        super(view);
    }


    /**
     * 刷新数据处理
     */
    protected <T> List<T> refreshData(List<T> dataList, BaseListBean baseListBean) {
        // An empty list on page 1 shows the empty view and leaves paging and the load-more state
        // untouched.
        if (isEmptyData(dataList)) {
            mView.displayEmpty();
        } else {
            //累加页码
            addPageNumber(dataList);
            //设置是否有下一页
            mView.setEnableLoadmore(baseListBean == null ? isLoadMore(dataList) : baseListBean.isHasNextPage());
        }
        return dataList;
    }


    protected <T> List<T> refreshData(List<T> dataList) {
        return refreshData(dataList, null);
    }


    /**
     * 加载更多处理
     */
    protected <T> List<T> loadMoreData(List<T> dataList, BaseListBean baseListBean) {
        //累加页码
        addPageNumber(dataList);
        //设置是否有下一页
        mView.setEnableLoadmore(baseListBean == null ? isLoadMore(dataList) : baseListBean.isHasNextPage());
        // loadMoreData never shows the empty view; a short or null page only turns load-more off.
        return dataList;
    }


    protected <T> List<T> loadMoreData(List<T> dataList) {
        return loadMoreData(dataList, null);
    }


    /**
     * 重置页码
     */
    protected void resetPage() {
        this.currentPage = 1;
    }

    /**
     * 判断当前是非空数据
     */
    private <T> boolean isEmptyData(List<T> dataList) {
        // Past page 1, a null or empty list is not treated as empty, so refreshData skips
        // displayEmpty.
        return currentPage <= 1 && (dataList == null || dataList.isEmpty());
    }

    /**
     * 累加页码
     */
    private <T> void addPageNumber(List<T> dataList) {
        // Example: with a pageSize() of 20, a 20-item page moves currentPage from 1 to 2 and keeps
        // load-more on; a 7-item page leaves it at 1 and turns load-more off.
        if (dataList != null && dataList.size() >= pageSize()) {
            currentPage++;
        }
    }

    /**
     * 判断是否还有下一页
     */
    private <T> boolean isLoadMore(List<T> dataList) {
        return dataList != null && dataList.size() >= pageSize();
    }


    /**
     * Overridable; every full-page check above compares list size against this value.
     */
    protected int pageSize() {
        return ConsPool.Constants.PAGE_SIZE;
    }
}
