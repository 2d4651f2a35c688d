// Stand-in for BaseRecyclerViewAdapterHelper's OnItemChildClickListener (com.chad.library), which no
// registry serves: a RecyclerView touch listener that, on a tap, finds the tapped item and the child
// view under the finger among the ids the item registered with addOnClickListener, and reports them.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    return handleTap(rv, ev);
                }
            });
        }
        // Only single taps are handled, and the touched child is never shown as pressed, while the
        // library's SimpleClickListener-based listener also sets the pressed state of the view
        // under the finger.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    private boolean handleTap(RecyclerView rv, MotionEvent e) {
        View item = rv.findChildViewUnder(e.getX(), e.getY());
        if (item == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) {
            return false;
        }
        RecyclerView.ViewHolder vh = rv.getChildViewHolder(item);
        if (!(vh instanceof BaseViewHolder)) {
            return false;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        int position = vh.getLayoutPosition() - adapter.getHeaderLayoutCount();
        BaseViewHolder holder = (BaseViewHolder) vh;
        Rect rect = new Rect();
        int[] rvLoc = new int[2];
        rv.getLocationOnScreen(rvLoc);
        int x = (int) e.getX() + rvLoc[0];
        int y = (int) e.getY() + rvLoc[1];
        for (Integer id : holder.getChildClickIds()) {
            View child = holder.getView(id);
            if (child != null && child.isShown()) {
                int[] loc = new int[2];
                child.getLocationOnScreen(loc);
                rect.set(loc[0], loc[1], loc[0] + child.getWidth(), loc[1] + child.getHeight());
                if (rect.contains(x, y)) {
                    onSimpleItemChildClick(adapter, child, position);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
