// Stand-in for FlexboxLayoutManager (com.google.android.flexbox), which no registry serves: a
// RecyclerView layout manager that places items left to right in rows, wrapping to a new row when an
// item does not fit, and stretches items with a flex grow to share the row's leftover width. All items
// are laid out (meant for short lists of chips); the RecyclerView measures itself from them.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out every item in one pass, wrapping rows at the width and giving leftover row width to
 * items with a flex grow. It never scrolls or recycles items beyond this pass, unlike the
 * library's manager, which scrolls and lays out only what is visible.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;
    private int justifyContent = JustifyContent.FLEX_START;
    private int alignItems = AlignItems.STRETCH;

    public FlexboxLayoutManager(Context context) {
    }

    /**
     * The direction, wrap and justify values set here are stored but never read; rows always run
     * left to right, wrap and start at the left. The library honours each setting; only alignItems
     * changes the result here.
     */
    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, android.util.AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int maxRight = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int y = getPaddingTop();
        List<View> row = new ArrayList<>();
        int x = left;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view) + margins(view);
            if (!row.isEmpty() && x + w > maxRight) {
                y += layoutRow(row, left, y, maxRight - x);
                row.clear();
                x = left;
            }
            row.add(view);
            x += w;
        }
        if (!row.isEmpty()) {
            layoutRow(row, left, y, maxRight - x);
        }
    }

    private int margins(View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return lp.leftMargin + lp.rightMargin;
    }

    /**
     * Lays one row out, giving the leftover width to the items with a flex grow; returns its height.
     */
    private int layoutRow(List<View> row, int left, int top, int leftover) {
        float grow = 0;
        int height = 0;
        for (View v : row) {
            grow += ((LayoutParams) v.getLayoutParams()).getFlexGrow();
            height = Math.max(height, getDecoratedMeasuredHeight(v));
        }
        int x = left;
        for (View v : row) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            int w = getDecoratedMeasuredWidth(v);
            if (grow > 0 && leftover > 0 && lp.getFlexGrow() > 0) {
                w += (int) (leftover * lp.getFlexGrow() / grow);
            }
            int h = alignItems == AlignItems.STRETCH ? height : getDecoratedMeasuredHeight(v);
            layoutDecoratedWithMargins(v, x, top, x + w + lp.leftMargin + lp.rightMargin, top + h + lp.topMargin + lp.bottomMargin);
            x += w + lp.leftMargin + lp.rightMargin;
        }
        int maxMargin = 0;
        for (View v : row) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            maxMargin = Math.max(maxMargin, lp.topMargin + lp.bottomMargin);
        }
        return height + maxMargin;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        private float flexGrow;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, android.util.AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public float getFlexGrow() {
            return flexGrow;
        }

        public void setFlexGrow(float flexGrow) {
            this.flexGrow = flexGrow;
        }
    }
}
