/*
 * Keeps items in its own list and inflates one fixed layout for every row, while subclasses bind
 * the data. The ViewHolder caches child views by id and lets text setters chain.
 */
package com.tj.niuyun.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据加一个条目布局的 RecyclerView 适配器; 子类只写 onBindViewHolder
 */
public abstract class ArrayRecyclerAdapter<T> extends RecyclerView.Adapter<ArrayRecyclerAdapter.ViewHolder> {

    private final Context mContext;
    private final int mLayoutId;
    private final List<T> mItems = new ArrayList<>();

    public ArrayRecyclerAdapter(Context context, @LayoutRes int layoutId) {
        mContext = context;
        mLayoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params only; attachToRoot false leaves attaching to
        // RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Copies the item references into the held list, so later changes to the caller's list do not
     * reach the adapter.
     */
    public void setAll(List<T> items) {
        mItems.clear();
        mItems.addAll(items);
    }

    public void addAll(List<T> items) {
        int start = mItems.size();
        mItems.addAll(items);
        // Notifies only the new range, starting at the old size: 5 items plus 3 new ones give
        // notifyItemRangeInserted(5, 3).
        notifyItemRangeInserted(start, items.size());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(@IdRes int id) {
            // The first lookup of an id goes through findViewById, and later ones come from the
            // SparseArray. The cast is unchecked, so asking for the wrong view type fails with
            // ClassCastException at the caller.
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }

        public ViewHolder setText(@IdRes int id, CharSequence text) {
            TextView view = getView(id);
            view.setText(text);
            // Returning this lets calls chain, as in setText(a, x).setText(b, y).
            return this;
        }
    }
}
