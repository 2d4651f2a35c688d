/*
 * A ViewDragHelper moves the child under a drag only when the drag starts at the chosen edge, and
 * keeps that child between its resting place and one width off to that side. On release the child
 * settles back or all the way off, animated through computeScroll. The helper's edge tracking must
 * match dragEdge, and setDragEdge keeps the two in step.
 */
package com.galtenia.tapp.core.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps a screen's layout so that dragging it from the chosen edge slides it away; released past
 * half its width, the screen's activity finishes. The listener hears each move: the offset in
 * pixels and the fraction of the width moved.
 */
public class SwipeBackLayout extends FrameLayout {

    public enum DragEdge {
        LEFT, RIGHT
    }

    public interface SwipeBackListener {
        void onViewPositionChanged(float fractionAnchor, float fractionScreen);
    }

    private DragEdge dragEdge = DragEdge.LEFT;
    private SwipeBackListener listener;
    private final ViewDragHelper dragHelper;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The callback reads dragHelper, which has been assigned by the time any touch reaches it.
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // A child is captured only if the pointer went down on the tracked edge, so drags
                // that start elsewhere pass to the content.
                return dragHelper.isEdgeTouched(dragEdge == DragEdge.LEFT
                        ? ViewDragHelper.EDGE_LEFT : ViewDragHelper.EDGE_RIGHT, pointerId);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Left edge: positions run from 0 to the width; right edge: from minus the width
                // to 0.
                return dragEdge == DragEdge.LEFT ? Math.max(0, Math.min(left, getWidth()))
                        : Math.min(0, Math.max(left, -getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                float fraction = getWidth() == 0 ? 0 : Math.abs(left) / (float) getWidth();
                if (listener != null) {
                    listener.onViewPositionChanged(Math.abs(left), fraction);
                }
                // The activity finishes only at a full width off screen, and a context that is not
                // an Activity is left alone.
                if (fraction >= 1f && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Uses integer half width: with a width of 1080, a child released at 541 goes
                // away, and one released at 540 comes back.
                boolean away = Math.abs(releasedChild.getLeft()) > getWidth() / 2;
                int target = !away ? 0 : dragEdge == DragEdge.LEFT ? getWidth() : -getWidth();
                // settleCapturedViewAt starts the animation; the invalidate leads to
                // computeScroll, which moves the child on frame by frame.
                if (dragHelper.settleCapturedViewAt(target, 0)) {
                    postInvalidateOnAnimation();
                }
            }
        });
        // Matches the default LEFT edge.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
        dragHelper.setEdgeTrackingEnabled(dragEdge == DragEdge.LEFT ? ViewDragHelper.EDGE_LEFT : ViewDragHelper.EDGE_RIGHT);
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture's events coming here so the helper can
        // follow the drag.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
