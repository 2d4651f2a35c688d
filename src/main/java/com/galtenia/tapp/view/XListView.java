/*
 * A ListView with a text-only pull-to-refresh header and a "load more" footer. onTouchEvent
 * measures the vertical drag from the down point; while the list is at the top it shows the
 * header, and a release beyond mThreshold calls startRefresh, which shows the refreshing header
 * and calls the listener's onRefresh. Load more starts when scrolling stops with the last row in
 * view or when the footer is tapped, if it is enabled and no refresh or load is running.
 * mRefreshing and mLoading stay set until the caller calls stopRefresh or stopLoadMore.
 */
package com.galtenia.tapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenia.tapp.listener.XListViewListener;

/**
 * 下拉刷新、上拉加载更多的 ListView：在顶部下拉超过一定距离后松手刷新，
 * 滚动到底部（或点击底部栏）时加载更多，结果由 stopRefresh、stopLoadMore 收起
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private final LinearLayout mHeaderView;
    private final TextView mHeaderText;
    private final TextView mHeaderTime;
    private final TextView mFooterView;
    private XListViewListener mListener;
    private OnScrollListener mScrollListener;
    private boolean mPullLoadEnable;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mFooterAdded;
    /**
     * -1 marks that no drag has started.
     */
    private float mDownY = -1;
    private final int mThreshold;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 60dp in pixels; e.g. at density 3 this is 180px, so the header appears after 90px of
        // drag and a release past 180px refreshes.
        mThreshold = (int) (60 * density);
        int pad = (int) (10 * density);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setPadding(0, pad, 0, pad);
        mHeaderText = new TextView(context);
        mHeaderText.setText("下拉刷新");
        mHeaderTime = new TextView(context);
        mHeaderTime.setTextSize(12);
        mHeaderTime.setVisibility(GONE);
        mHeaderView.addView(mHeaderText);
        mHeaderView.addView(mHeaderTime);
        mHeaderView.setVisibility(GONE);
        // The header is not selectable and is added before any adapter, so it always occupies
        // position 0.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, pad, 0, pad);
        mFooterView.setText("查看更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // super is needed because this class overrides setOnScrollListener to store the caller's
        // listener, so this view stays the real scroll listener and forwards events.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only once, however many adapters are set, so repeated setAdapter
        // calls do not stack footers.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
        mFooterView.setVisibility(mPullLoadEnable ? VISIBLE : GONE);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.mListener = listener;
    }

    /**
     * 是否可加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        if (!enable) {
            // Clearing mLoading here means loading can be enabled again later without waiting for
            // stopLoadMore.
            mLoading = false;
        }
        mFooterView.setText("查看更多");
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * 显示刷新中的头部
     */
    public void setShowHeaderView() {
        // startRefresh also uses this; setting mRefreshing blocks a second refresh and any load
        // more until stopRefresh.
        mRefreshing = true;
        mHeaderText.setText("正在刷新...");
        mHeaderView.setVisibility(VISIBLE);
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText("最后更新：" + time);
        mHeaderTime.setVisibility(VISIBLE);
    }

    public void stopRefresh() {
        mRefreshing = false;
        mHeaderText.setText("下拉刷新");
        mHeaderView.setVisibility(GONE);
    }

    public void stopLoadMore() {
        mLoading = false;
        mFooterView.setText("查看更多");
    }

    private void startRefresh() {
        if (mRefreshing || mListener == null) {
            return;
        }
        setShowHeaderView();
        mListener.onRefresh();
    }

    private void startLoadMore() {
        // Refresh takes priority: load more never starts while a refresh is running.
        if (!mPullLoadEnable || mLoading || mRefreshing || mListener == null) {
            return;
        }
        mLoading = true;
        mFooterView.setText("正在加载...");
        mListener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move can arrive without a recorded down event, so the first move becomes the
                // reference point.
                if (mDownY < 0) {
                    mDownY = ev.getY();
                }
                // The header appears after half the threshold of downward drag, and its text
                // switches to "release" once the full threshold is passed.
                if (!mRefreshing && getFirstVisiblePosition() == 0 && ev.getY() - mDownY > mThreshold / 2f) {
                    mHeaderText.setText(ev.getY() - mDownY > mThreshold ? "松开刷新" : "下拉刷新");
                    mHeaderView.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dy = ev.getY() - mDownY;
                mDownY = -1;
                if (!mRefreshing) {
                    // A cancel never refreshes; only a real release at the top past the threshold
                    // does.
                    if (getFirstVisiblePosition() == 0 && dy > mThreshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    } else {
                        mHeaderView.setVisibility(GONE);
                    }
                }
                break;
            default:
                break;
        }
        // The base class still handles every event, so the list scrolls normally during the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
                && getLastVisiblePosition() >= getAdapter().getCount() - 1) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
