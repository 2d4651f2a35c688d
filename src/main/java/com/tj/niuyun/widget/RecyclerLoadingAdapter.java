/*
 * Wraps another RecyclerView adapter and adds one extra row after its items that shows a fixed
 * loading view. Positions below the wrapped adapter's count are passed through, along with their
 * view types. The position equal to that count gets view type Integer.MAX_VALUE, which
 * onCreateViewHolder turns into a holder for the loading view. Lifecycle callbacks go to the
 * wrapped adapter, except the per-holder ones for that extra row.
 */
package com.tj.niuyun.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

class RecyclerLoadingAdapter extends RecyclerView.Adapter {
    private final RecyclerView.Adapter mCompatAdapter;
    private final View mLoadingView;

    RecyclerLoadingAdapter(RecyclerView.Adapter adapter, View loadingView) {
        mCompatAdapter = adapter;
        mLoadingView = loadingView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The extra item after the wrapped adapter's items shows the loading view
        return (viewType == Integer.MAX_VALUE) ?
                new RecyclerView.ViewHolder(mLoadingView) {
                } :
                mCompatAdapter.onCreateViewHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind. With 5 wrapped items, position 5 is skipped and
        // positions 0 to 4 are delegated.
        if (position != mCompatAdapter.getItemCount()) {
            mCompatAdapter.onBindViewHolder(holder, position);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Integer.MAX_VALUE is reserved for the loading row, so the wrapped adapter's own view
        // types must not use it.
        return (position == mCompatAdapter.getItemCount()) ?
                Integer.MAX_VALUE :
                mCompatAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count is always one more than the wrapped count, so an empty wrapped adapter still
        // shows the loading row.
        return mCompatAdapter.getItemCount() + 1;
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return mCompatAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mCompatAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mCompatAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // The wrapped adapter did not create the loading row's holders, so it is not told about
        // them.
        if (holder.getItemViewType() != Integer.MAX_VALUE)
            mCompatAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != Integer.MAX_VALUE)
            mCompatAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != Integer.MAX_VALUE)
            mCompatAdapter.onViewRecycled(holder);
    }
}
