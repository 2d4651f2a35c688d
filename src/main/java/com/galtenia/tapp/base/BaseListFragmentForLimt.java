/*
 * Fragment list base in which currentPage is an item offset starting at 0 and moving in steps of
 * 10, not a 1-based page number. NYBaseFragment calls initView and then initData, which requests
 * the current offset. Refresh resets it to 0, load-more adds 10, and dataErrorTip or netErrorTip
 * subtract 10 after a failed later load while data is shown. loadData therefore receives 0, 10, 20
 * and so on.
 */
package com.galtenia.tapp.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.FooterView;
import com.cyvevo.refreshlayout.DefaultRefreshLayout;
import com.cyvevo.refreshlayout.base.CommonRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import util.xgway.utillibrary.ResouceUtil;

public abstract class BaseListFragmentForLimt extends NYBaseFragment implements DefaultRefreshLayout.OnReloadListener, SwipeRefreshLayout.OnRefreshListener, CommonRecyclerAdapter.OnLoadMoreListener {

    protected CommonRecyclerAdapter mAdapter;
    protected DefaultRefreshLayout mLayout;
    protected RecyclerView mRecyclerView;
    protected FooterView loadMoreView;
    protected List mList = new ArrayList<>();
    /**
     * An offset, so 0 is the first request, not page 1.
     */
    protected int currentPage = 0;
    protected static final int PAGE_SIZE = 10;

    @Override
    protected void initView(View mConvertView) {
        mLayout = (DefaultRefreshLayout) F(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) F(R.id.rc_list);
        mLayout.setColorSchemeColors(ResouceUtil.getColor(mContext, R.color.theme), ResouceUtil.getColor(mContext, R.color.colorTextRed));
        mLayout.setOnRefreshListener(this);
        mLayout.setOnReloadListener(this);
        mLayout.setStatus(10);
        loadMoreView = new FooterView(mContext);
        loadMoreView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initData() {
        loadData(currentPage);
    }

    @Override
    public void onLoadMore() {
        // For example, from 0, two load-mores request offsets 10 and then 20.
        currentPage += 10;
        loadData(currentPage);
    }

    @Override
    public void onRefresh() {
        currentPage = 0;
        // Reset before loading, so the next load-more asks for offset 10.
        loadData(0);
    }

    @Override
    public void onReload(View v, int currentStatus) {
        reload();
    }

    /**
     * Status 10 is set at once; onRefresh runs 1000 ms later and reloads from offset 0.
     */
    protected void reload() {
        mLayout.setStatus(10);
        mLayout.postDelayed(() -> {
            onRefresh();
        }, 1000);
    }

    protected void dataErrorTip() {
        // With no data the whole layout gets status 13. With data, a failed load at offset 20
        // marks the footer as failed and returns to 10. A failure at offset 0 keeps it at 0.
        if (!isData()) {
            mLayout.setStatus(13);
        } else {
            if (currentPage != 0) {
                loadMoreView.loadFailed();
                currentPage -= 10;
            }
            mLayout.setStatus(11);
        }
    }

    protected void netErrorTip() {
        // Same rules as dataErrorTip, except that status 14 is used when there is no data.
        if (!isData()) {
            mLayout.setStatus(14);
        } else {//加载更多失败
            if (currentPage != 0) {
                loadMoreView.loadFailed();
                currentPage -= 10;
            }
            mLayout.setStatus(11);
        }
    }

    protected boolean isData() {
        // A null adapter, or one with at most one item, counts as no data.
        return mAdapter != null && mAdapter.getItemCount() > 1;
    }

    protected abstract void loadData(int pageIndex);

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_list_layout;
    }
}
