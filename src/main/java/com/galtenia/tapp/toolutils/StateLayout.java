/*
 * Stacks four full-size children in one frame: loading, error, empty and an optional success view.
 * Each show call makes exactly one child visible and hides all the others. The first three are
 * built in the constructor and loading shows first; the success view comes later through
 * bindSuccessView. Tapping the error view returns to loading and calls the reload listener, so the
 * listener's later show call replaces the loading view.
 */
package com.galtenia.tapp.toolutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面状态布局：加载中、加载成功、加载失败（点击重新加载）、数据为空，同一时间只显示其中一个
 */
public class StateLayout extends FrameLayout {

    public interface OnReloadListener {
        void onReload();
    }

    private View loadingView;
    private TextView errorView;
    private View emptyView;
    private View successView;
    private OnReloadListener onReloadListener;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout loading = new LinearLayout(context);
        loading.setOrientation(LinearLayout.VERTICAL);
        loading.setGravity(Gravity.CENTER);
        loading.addView(new ProgressBar(context));
        TextView loadingText = new TextView(context);
        loadingText.setText("加载中...");
        loading.addView(loadingText);
        loadingView = loading;
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        // Without a listener the tap does nothing; with one, loading shows before onReload runs.
        errorView.setOnClickListener(v -> {
            if (onReloadListener != null) {
                showLoadingView();
                onReloadListener.onReload();
            }
        });
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView empty = new TextView(context);
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无数据");
        emptyView = empty;
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(loadingView);
    }

    public void bindSuccessView(View view) {
        // A second bind replaces the first view, and the new one stays hidden until
        // showSuccessView.
        if (successView != null) {
            removeView(successView);
        }
        successView = view;
        addView(successView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        successView.setVisibility(GONE);
    }

    public void bindEmptyView(View view) {
        // The replacement takes over the old empty view's visibility, so swapping it while empty
        // is shown keeps it shown.
        boolean shown = emptyView.getVisibility() == VISIBLE;
        removeView(emptyView);
        emptyView = view;
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(shown ? VISIBLE : GONE);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.onReloadListener = listener;
    }

    public void showLoadingView() {
        show(loadingView);
    }

    public void showSuccessView() {
        // Before bindSuccessView this passes null, which matches no child and hides them all.
        show(successView);
    }

    public void showEmptyView() {
        show(emptyView);
    }

    public void showErrorView(String error) {
        // A null message gives the default text; otherwise the tap hint goes on a new line after
        // the message.
        errorView.setText(error == null ? "加载失败，点击重新加载" : error + "\n点击重新加载");
        show(errorView);
    }

    private void show(View view) {
        // Loops over every child, so a view added from outside is hidden as well.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? VISIBLE : GONE);
        }
    }
}
