/*
 * Adds a rebound to a ScrollView by watching touches in dispatchTouchEvent without consuming them.
 * At a scroll edge the first child is shifted with setTranslationY as the finger drags, and on
 * release it animates back to zero. The edge flags are set on ACTION_DOWN, or on a later move
 * while neither edge was reached, and they are cleared on release only after a shift took place.
 */
package com.galtenia.tapp.refactor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 有回弹效果的 ScrollView：滑到顶部或底部后继续拖动，内容跟随手指移动一半的距离，松手后弹回原位
 */
public class ReboundScrollView extends ScrollView {

    /**
     * The content moves half the drag distance: a 200px pull shifts it 100px.
     */
    private static final float MOVE_FACTOR = 0.5f;
    /**
     * Length of the rebound animation in milliseconds.
     */
    private static final int ANIM_TIME = 300;

    private View contentView;
    private float startY;
    private boolean canPullDown;
    private boolean canPullUp;
    private boolean isMoved;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Only the first child is shifted; with no child the view acts as a plain ScrollView.
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The top edge is reached when scrollY is 0, and the bottom edge when the visible
                // bottom reaches the content height.
                canPullDown = getScrollY() == 0;
                canPullUp = contentView.getHeight() <= getHeight() + getScrollY();
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isMoved) {
                    contentView.animate().translationY(0).setDuration(ANIM_TIME).start();
                    canPullDown = false;
                    canPullUp = false;
                    isMoved = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canPullDown && !canPullUp) {
                    // Until an edge is reached, the drag origin is moved to the current point, so
                    // the pull is measured from where the edge was reached, not from the
                    // touch-down point.
                    startY = ev.getY();
                    canPullDown = getScrollY() == 0;
                    canPullUp = contentView.getHeight() <= getHeight() + getScrollY();
                    break;
                }
                float deltaY = ev.getY() - startY;
                // When the content fits inside the view both flags are true, so a drag in either
                // direction shifts it.
                boolean shouldMove = (canPullDown && deltaY > 0) || (canPullUp && deltaY < 0)
                        || (canPullUp && canPullDown);
                if (shouldMove) {
                    contentView.setTranslationY(deltaY * MOVE_FACTOR);
                    isMoved = true;
                }
                break;
            default:
                break;
        }
        // Every event still reaches ScrollView, so normal scrolling runs alongside the shift.
        return super.dispatchTouchEvent(ev);
    }
}
