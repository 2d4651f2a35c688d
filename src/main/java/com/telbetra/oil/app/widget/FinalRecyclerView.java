/*
 * Puts any adapter set on it inside an inner wrapper adapter that can append one loading row, and
 * shows an external empty view while the inner adapter has no items. Scrolling down to the bottom
 * turns loading on and calls OnLoadingListener once; it is not called again until
 * setLoading(false). Each change the observer receives and each loading change trigger a full
 * notifyDataSetChanged on the wrapper, plus an empty-view update. Clicks report the inner adapter
 * and its position.
 */
package com.telbetra.oil.app.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView 加空视图、底部加载视图(滑到底时回调 OnLoadingListener)和条目点击
 */
public class FinalRecyclerView extends RecyclerView {

    public interface OnLoadingListener {
        void onLoading();
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, View view, int position);
    }

    /**
     * If the inner adapter used this same value as a view type, its rows would be created with the
     * loading view.
     */
    private static final int TYPE_LOADING = Integer.MAX_VALUE;

    private View mEmptyView;
    private View mLoadingView;
    private boolean mLoading;
    private OnLoadingListener mOnLoadingListener;
    private OnItemClickListener mOnItemClickListener;
    private Adapter<ViewHolder> mInnerAdapter;

    /**
     * Each listed event becomes a full refresh through notifyWrapper rather than a forwarded
     * range.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyWrapper();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyWrapper();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyWrapper();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyWrapper();
        }
    };

    public FinalRecyclerView(Context context) {
        this(context, null);
    }

    public FinalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FinalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 is a downward scroll, and canScrollVertically(1) being false means the
                // bottom is reached. Loading is set before the callback so later scroll events at
                // the bottom skip it.
                if (dy > 0 && !mLoading && mOnLoadingListener != null && !canScrollVertically(1)) {
                    setLoading(true);
                    mOnLoadingListener.onLoading();
                }
            }
        });
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    public void setLoadingView(@LayoutRes int layoutId) {
        // Inflated against this view for layout params but not attached; the one instance serves
        // every loading row.
        mLoadingView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        mOnLoadingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void setLoading(boolean loading) {
        if (mLoading != loading) {
            mLoading = loading;
            notifyWrapper();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setAdapter(Adapter adapter) {
        // Moving the observer off the old inner adapter stops it from refreshing this view.
        if (mInnerAdapter != null) {
            mInnerAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mInnerAdapter = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        adapter.registerAdapterDataObserver(mObserver);
        super.setAdapter(new WrapperAdapter());
        updateEmptyView();
    }

    private void notifyWrapper() {
        Adapter wrapper = getAdapter();
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mEmptyView != null) {
            // Counts inner items only, so a visible loading row does not hide the empty view.
            boolean empty = mInnerAdapter == null || mInnerAdapter.getItemCount() == 0;
            mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    private class WrapperAdapter extends Adapter<ViewHolder> {

        private boolean showLoading() {
            return mLoading && mLoadingView != null;
        }

        @Override
        public int getItemCount() {
            return mInnerAdapter.getItemCount() + (showLoading() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // A position equal to the inner count exists only when the loading row is shown, since
            // getItemCount adds it last. For example, 10 inner items with loading on give 11 rows,
            // and position 10 is the loading row.
            return position == mInnerAdapter.getItemCount() ? TYPE_LOADING : mInnerAdapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOADING) {
                // A view has at most one parent, so the shared loading view is detached from an
                // earlier parent before a new holder wraps it.
                if (mLoadingView.getParent() != null) {
                    ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
                }
                return new ViewHolder(mLoadingView) { };
            }
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_LOADING) {
                return;
            }
            mInnerAdapter.onBindViewHolder(holder, position);
            // getAdapterPosition is read at click time, so the reported position is current;
            // NO_POSITION and the loading row are skipped.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && pos != NO_POSITION && pos < mInnerAdapter.getItemCount()) {
                        mOnItemClickListener.onItemClick(mInnerAdapter, v, pos);
                    }
                }
            });
        }
    }
}
