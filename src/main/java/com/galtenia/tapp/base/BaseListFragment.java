/*
 * Fragment version of the paged list base, using the DefaultRefreshLayout and RecyclerView from
 * refresh_list_layout. initView only finds the views through NYBaseFragment's cached F lookup,
 * wires the listeners, sets status 10 and makes the footer. NYBaseFragment.onViewCreated then
 * calls initData, which requests currentPage. Refresh resets it to 1, load-more raises it, and
 * dataErrorTip or netErrorTip lower it after a failed later page.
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

public abstract class BaseListFragment extends NYBaseFragment implements DefaultRefreshLayout.OnReloadListener, SwipeRefreshLayout.OnRefreshListener, CommonRecyclerAdapter.OnLoadMoreListener {

    protected CommonRecyclerAdapter mAdapter;
    protected DefaultRefreshLayout mLayout;
    protected RecyclerView mRecyclerView;
    protected FooterView loadMoreView;
    protected List mList = new ArrayList<>();
    protected int currentPage = 1;
    protected static final int PAGE_SIZE = 10;

    @Override
    protected void initView(View mConvertView) {
        // Depends on mConvertView, which onCreateView has set by the time initView runs.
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
        // Uses currentPage rather than 1, so a re-created view continues from the page last
        // reached.
        loadData(currentPage);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; for example, two successful load-mores from page 1 ask for
        // page 3.
        currentPage++;
        loadData(currentPage);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        loadData(1);
    }

    @Override
    public void onReload(View v, int currentStatus) {
        reload();
    }

    /**
     * Status 10 is set at once; onRefresh runs 1000 ms later and reloads from page 1.
     */
    protected void reload() {
        mLayout.setStatus(10);
        mLayout.postDelayed(() -> {
            onRefresh();
        }, 1000);
    }

    protected void dataErrorTip() {

        // With no data the whole layout gets status 13. With data, a failed page 4 marks the
        // footer as failed and returns currentPage to 3. A failure on page 1 keeps it at 1.
        if (!isData()) {
            mLayout.setStatus(13);
        } else {
            if (currentPage != 1) {
                loadMoreView.loadFailed();
                currentPage--;
            }
            mLayout.setStatus(11);
        }
    }

    protected void netErrorTip() {
        // Same rules as dataErrorTip, with status 14 when there is no data.
        if (!isData()) {
            mLayout.setStatus(14);
        } else {//加载更多失败
            if (currentPage != 1) {
                loadMoreView.loadFailed();
                currentPage--;
            }
            mLayout.setStatus(11);
        }
    }

    protected boolean isData() {
        // True only when an adapter is set and reports more than one item.
        return mAdapter != null && mAdapter.getItemCount() > 1;
    }

    protected abstract void loadData(int pageIndex);

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_list_layout;
    }
}
