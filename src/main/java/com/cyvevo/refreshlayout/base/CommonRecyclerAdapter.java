/*
 * Backs a RecyclerView with a list of items, each inflated from one layout and bound by the
 * subclass's convert, plus at most one footer view after the last item. A scroll listener asks for
 * the next page when the last position, footer included, becomes visible while scrolling down.
 * loadMore then sets isLoading, so no second request starts until stopLoadingRefreshing clears it.
 * stopLoadingRefreshing also sets hasMore from the page size and shows or hides the footer, so
 * callers have to call it after each page arrives or loading stays blocked.
 */
package com.cyvevo.refreshlayout.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用列表适配器：每项由 layoutId 布局生成并交给 convert 绑定；可加一个底部视图（加载更多），
 * 滚动到底部时通过 OnLoadMoreListener 加载下一页，stopLoadingRefreshing 以本页条数判断是否还有下一页
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * A page smaller than this marks the end of the data: with 10, a page of 7 sets hasMore to
     * false and loadMore stops calling the listener.
     */
    private static final int PAGE_SIZE = 10;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutId;
    private View mFooterView;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean isLoading;
    /**
     * Starts true so the first scroll to the bottom may ask for a page.
     */
    private boolean hasMore = true;

    public CommonRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.mContext = context;
        this.mData = data;
        this.mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    public void addFooterView(View footerView) {
        this.mFooterView = footerView;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener, RecyclerView recyclerView) {
        this.mLoadMoreListener = listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // Upward or idle scrolls (dy of 0 or less) never trigger loading, and neither do
                // layout managers that are not a LinearLayoutManager or one of its subclasses.
                if (dy <= 0 || !(lm instanceof LinearLayoutManager)) {
                    return;
                }
                int last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                // With 20 items and a footer, getItemCount is 21, so loading starts once position
                // 20, the footer, is visible; without a footer, the last item itself triggers it.
                if (last >= getItemCount() - 1) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // Skips the request while one is running, after a short page, or while the list is null or
        // empty, so scrolling cannot start the first page.
        if (mLoadMoreListener != null && !isLoading && hasMore && mData != null && !mData.isEmpty()) {
            isLoading = true;
            mLoadMoreListener.onLoadMore();
        }
    }

    /**
     * 一页数据到达：结束加载，不足一页时不再加载更多
     */
    public void stopLoadingRefreshing(int size) {
        isLoading = false;
        // A page of exactly PAGE_SIZE items keeps hasMore true, so one more request can return an
        // empty page, which then ends loading.
        hasMore = size >= PAGE_SIZE;
        if (mFooterView != null) {
            mFooterView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        int size = mData == null ? 0 : mData.size();
        // The footer takes one extra position after the data, so positions 0 to size-1 map
        // straight to mData.
        return mFooterView == null ? size : size + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position is the footer, and only when one is set; every other position is
        // a data item.
        return mFooterView != null && position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The footer is one shared view, so it is detached from any earlier parent before
            // being wrapped again, since a view can have only one parent.
            if (mFooterView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mFooterView.getParent()).removeView(mFooterView);
            }
            return new ViewHolder(mFooterView);
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            // Footer positions bind nothing; data positions index mData directly because the
            // footer sits after them.
            convert(holder, mData.get(position), position);
        }
    }
}
