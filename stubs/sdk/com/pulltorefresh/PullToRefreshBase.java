// Stand-in for the Android-PullToRefresh library (package com.pulltorefresh as the app imports it),
// which no registry serves. A vertical container holding a header and the refreshable view: pulling
// the view down past a threshold while it is at its top (in a mode that allows pulling from the
// start) shows the header and calls the OnRefreshListener; onRefreshComplete hides the header again.
package com.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a fixed text header on release instead of a header that follows the finger as in the
 * library, and starts a refresh when a downward pull at the top passes the threshold.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * PULL_FROM_END, and the end side of BOTH, never start a refresh here, because canPull accepts
     * only downward pulls; the library also refreshes on pulls past the end.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final TextView mHeader;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    private boolean mRefreshing;
    private float mDownY;
    private final int mThreshold;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        mThreshold = (int) (60 * density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        int pad = (int) (10 * density);
        mHeader.setPadding(0, pad, 0, pad);
        mHeader.setText("正在刷新...");
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        this.mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.mListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a refresh from code, as a completed pull would: the header shows and the listener runs. */
    public final void doPullRefreshing() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mHeader.setVisibility(VISIBLE);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    private boolean canPull(float dy) {
        boolean fromStart = mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
        return dy > 0 && fromStart && !mRefreshing && mListener != null && !mRefreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull(ev.getY() - mDownY) && ev.getY() - mDownY > mThreshold / 4f) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (canPull(dy) && dy >= mThreshold) {
                    mRefreshing = true;
                    mHeader.setVisibility(VISIBLE);
                    mListener.onRefresh(this);
                }
                return true;
            default:
                return true;
        }
    }
}
