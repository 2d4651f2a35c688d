/*
 * Extends RecyclerView with an empty view, whole-row click callbacks and load-more on reaching the
 * end. setAdapter registers mObserver on the caller's adapter. The observer refreshes the empty
 * view and, while loading, the RecyclerLoadingAdapter that wraps that adapter. The scroll listener
 * calls setLoading(true) and then onLoad, and no further onLoad fires until someone calls
 * setLoading(false), which puts the plain adapter back. mAdapter is set only in the setAdapter
 * override, so it keeps the caller's adapter even while the wrapper is attached.
 */
package com.tj.niuyun.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * RecyclerView 加上空视图、条目点击和滑到底部加载更多（加载时在末尾多出一个加载视图）
 */
public class CompatRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(CompatRecyclerView parent, View itemView, int position, long id);
    }

    public interface OnLoadingListener {
        void onLoad();
    }

    private View mEmptyView;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadingListener mOnLoadingListener;
    private Adapter mAdapter;
    private RecyclerLoadingAdapter mLoadingAdapter;
    private boolean mLoading;

    /**
     * Registered only on the caller's adapter, so changes reach the attached wrapper solely
     * through the notifyDataSetChanged below; inserts and removes are turned into that full
     * refresh.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mLoadingAdapter != null) {
                mLoadingAdapter.notifyDataSetChanged();
            }
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public CompatRecyclerView(Context context) {
        this(context, null);
    }

    public CompatRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompatRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each row gets a click listener when it attaches and loses it on detach; this replaces
        // any OnClickListener the adapter set on the row view while binding.
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION (-1) and positions at or past the caller's item count, such
                        // as the appended loading row, fail the range check, so only real items
                        // are reported.
                        int position = getChildAdapterPosition(v);
                        if (mOnItemClickListener != null && mAdapter != null
                                && position >= 0 && position < mAdapter.getItemCount()) {
                            mOnItemClickListener.onItemClick(CompatRecyclerView.this, v, position, getChildItemId(v));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count; setting mLoading before onLoad makes later scroll
                // events skip, and the listener already sees isLoading() as true.
                if (dy > 0 && !mLoading && mOnLoadingListener != null && isAtBottom()) {
                    setLoading(true);
                    mOnLoadingListener.onLoad();
                }
            }
        });
    }

    /**
     * Works only with LinearLayoutManager and its subclasses; with 20 items the end is reached
     * once position 19 is the last visible one.
     */
    private boolean isAtBottom() {
        LayoutManager lm = getLayoutManager();
        if (!(lm instanceof LinearLayoutManager) || mAdapter == null) {
            return false;
        }
        return ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering the old adapter keeps its later changes from driving this view; the
        // loading state is dropped because any wrapper was built around the old adapter.
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapter = adapter;
        mLoadingAdapter = null;
        mLoading = false;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        // setLoading calls super.setAdapter directly for the same reason this override exists:
        // going through here would store the wrapper in mAdapter and clear mLoading.
        super.setAdapter(adapter);
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    /**
     * Does nothing until both an empty view and an adapter are set; the list turns INVISIBLE, not
     * GONE, so it keeps its place in the layout while the empty view shows.
     */
    private void updateEmptyView() {
        if (mEmptyView != null && mAdapter != null) {
            boolean empty = mAdapter.getItemCount() == 0;
            mEmptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? INVISIBLE : VISIBLE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnLoadListener(OnLoadingListener listener) {
        mOnLoadingListener = listener;
    }

    /**
     * 加载中时在列表末尾显示加载视图，加载结束后去掉
     */
    public void setLoading(boolean loading) {
        // A repeated value, or any call with no adapter, only records the flag, so
        // setLoading(true) before setAdapter shows no loading row and setAdapter later clears the
        // flag.
        if (mLoading == loading || mAdapter == null) {
            mLoading = loading;
            return;
        }
        mLoading = loading;
        if (loading) {
            // A new ProgressBar and wrapper are made each time loading starts; dropping the
            // wrapper when loading stops lets onChanged skip notifying it.
            ProgressBar progressBar = new ProgressBar(getContext());
            progressBar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progressBar.setForegroundGravity(Gravity.CENTER);
            mLoadingAdapter = new RecyclerLoadingAdapter(mAdapter, progressBar);
            super.setAdapter(mLoadingAdapter);
        } else {
            mLoadingAdapter = null;
            super.setAdapter(mAdapter);
        }
    }

    public boolean isLoading() {
        return mLoading;
    }
}
