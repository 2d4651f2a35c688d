/*
 * Wraps a StickyListHeadersAdapter in an inner adapter whose rows stack the header view above the
 * item view wherever the header id changes from the previous row. Any other ListAdapter goes to
 * ListView unchanged. Data changes in the given adapter are forwarded so the list refreshes.
 */
package com.galtenia.tapp.core.widget.profit;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView of grouped rows: given a StickyListHeadersAdapter, the first row of each group is
 * shown under its group's header view.
 */
public class ExpandableStickyListHeadersListView extends ListView {

    public ExpandableStickyListHeadersListView(Context context) {
        super(context);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        // super.setAdapter calls ListView's version directly, so this call does not come back
        // through the override below.
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Catches a StickyListHeadersAdapter passed as a plain ListAdapter so that it gets wrapped
        // too.
        if (adapter instanceof StickyListHeadersAdapter) {
            setAdapter((StickyListHeadersAdapter) adapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    private static final class HeaderAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter delegate;

        HeaderAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is built on each call, and null is passed as convertView, so no view is
            // ever recycled.
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            // A header goes above the first row and above each row whose id differs from the one
            // before: ids 5, 5, 7 put headers on rows 0 and 2.
            if (position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1)) {
                row.addView(delegate.getHeaderView(position, null, row));
            }
            row.addView(delegate.getView(position, null, row));
            return row;
        }
    }
}
