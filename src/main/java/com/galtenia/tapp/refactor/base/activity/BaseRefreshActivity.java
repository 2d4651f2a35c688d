/*
 * List screen base that ties SmartRefreshLayout gestures to the presenter. Pull-down calls
 * refresh(false) and pull-up calls loadmore. The presenter reports back through finishRefresh,
 * finishLoadmore and setEnableLoadmore. A retry from a status page calls refresh(true). initEvents
 * reads the field that initViews sets, so it must run after initViews.
 */
package com.galtenia.tapp.refactor.base.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.mvp.base.p.IRefreshPresenter;
import com.galtenia.tapp.refactor.network.mvp.base.v.IBaseRefreshView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 列表界面基类：布局中的 R.id.refresh_layout 下拉刷新、上拉加载更多，交给 presenter 的 refresh 与 loadmore；
 * R.id.recycler_view 默认纵向排列
 */
public abstract class BaseRefreshActivity<P extends IRefreshPresenter> extends BaseMvpActivity<P> implements IBaseRefreshView {

    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;

    @Override
    public void initViews() {
        super.initViews();
        // Either view may be absent from a layout. Every method below checks for null and skips
        // its work in that case.
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() == null) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    @Override
    public void initEvents() {
        super.initEvents();
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Clears any earlier no-more-data state, so paging works again after a
                    // pull-down.
                    refreshLayout.resetNoMoreData();
                    // A pull-down passes false, while onReload passes true. What the flag changes
                    // is up to the presenter.
                    if (mPresenter != null) mPresenter.refresh(false);
                }
            });
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Without a presenter the gesture is ignored, and the footer is not finished
                    // here.
                    if (mPresenter != null) mPresenter.loadmore();
                }
            });
        }
    }

    @Override
    public void finishRefresh() {
        if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadmore() {
        if (mRefreshLayout != null) mRefreshLayout.finishLoadMore();
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        if (mRefreshLayout == null) {
            return;
        }
        // true restores load-more. false puts the layout into its no-more-data state until
        // resetNoMoreData is called, for example by the next pull-down.
        if (enable) {
            mRefreshLayout.resetNoMoreData();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 状态页的重新加载：重新请求第一页
     */
    @Override
    public void onReload() {
        // Same request as a pull-down refresh, but with the flag set to true.
        if (mPresenter != null) mPresenter.refresh(true);
    }
}
