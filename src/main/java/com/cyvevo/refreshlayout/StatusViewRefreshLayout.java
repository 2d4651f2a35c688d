/*
 * Adds switchable loading, empty, error and no-network views to a RefreshLayout, and drives its
 * refresh indicator through setRefreshing. The constructor reads layout ids from attributes and
 * adds an inner FrameLayout after the superclass constructor has run. onFinishInflate then calls
 * build, which moves the XML child into that inner layout and inflates the four state views.
 * setStatus stores the state, starts or stops the refresh indicator, and sets visibilities.
 * onTouchEvent blocks touches in the loading and failure states, and onClick reports reload taps
 * to an OnReloadListener with the current state. build must precede setStatus and
 * setReloadClickArea.
 */
package com.cyvevo.refreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatusViewRefreshLayout extends RefreshLayout implements View.OnClickListener {


    /**
     * 数据加载中
     */
    public static final int LOADING = 10;

    /**
     * 数据正常
     */
    public static final int SUCCESS = 11;

    /**
     * 数据为空
     */
    public static final int EMPTY = 12;

    /**
     * 数据错误
     */
    public static final int ERROR = 13;

    /**
     * 无网络
     */
    public static final int NO_NETWORK = 14;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Area {
    }

    /**
     * 整个提示内容重新加载
     */
    public static final int FULL = 20;

    /**
     * 只有按钮重新加载
     */
    public static final int BUTTON = 21;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Flavour {
    }

    public enum LoadingStyle {
        /**
         * 自定义加载中布局
         */
        CUSTOM,
        /**
         * 用刷新框架的布局
         */
        REFRESH

    }

    //加载内容
    private View contentView;
    //加载中
    private View loadingView;
    //加载空布局
    private View emptyView;
    //加载失败
    private View errorView;
    //无网络布局
    private View noNetworkView;
    //加载失败重新加载按钮
    private View errorReloadBtn;
    //无网络重新加载按钮
    private View noNetWorkReloadBtn;
    //加载状态重新加载的监听器
    private OnReloadListener onReloadListener;

    //重新加载的范围
    private int clickArea;
    //当前的状态
    private int currentState;

    //加载中布局
    private int dataLoadingLayout;
    //空布局
    private int dataEmptyLayout;
    //加载失败布局
    private int dataErrorLayout;
    //无网络布局
    private int dataNetErrorLayout;
    private FrameLayout statusRootLayout;
    /**
     * Decides both whether LOADING starts the inherited refresh indicator and whether it shows
     * loadingView; it is read only on the next setStatus(LOADING).
     */
    private LoadingStyle mLoadingStyle = LoadingStyle.CUSTOM;

    private Context mContext;

    public StatusViewRefreshLayout(Context context) {
        this(context,null);
    }

    public StatusViewRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        statusRootLayout = new FrameLayout(mContext);
        // Added after super(context, attrs), so the build code expects two children ahead of the
        // XML content and reads the content at index 2.
        addView(statusRootLayout);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshLayout);
        dataErrorLayout = typedArray.getResourceId(R.styleable.RefreshLayout_dataErrorLayout, R.layout.widget_error_view);
        dataLoadingLayout = typedArray.getResourceId(R.styleable.RefreshLayout_dataLoadingLayout, R.layout.widget_loading_view);
        dataEmptyLayout = typedArray.getResourceId(R.styleable.RefreshLayout_dataEmptyLayout, R.layout.widget_empty_view);
        dataNetErrorLayout = typedArray.getResourceId(R.styleable.RefreshLayout_dataNetErrorLayout, R.layout.widget_no_network_view);
        // BUTTON unless the attribute is set; any other value makes setReloadClickArea register
        // nothing.
        clickArea = typedArray.getInt(R.styleable.RefreshLayout_reloadClickArea, BUTTON);
        typedArray.recycle();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Two children already exist before the XML content, so a count of 3 means exactly one XML
        // child; with none, contentView stays null.
        if (getChildCount() > 3) {
            throw new IllegalStateException(getClass().getSimpleName() +
                    " can host only one direct child");
        }
        // Reached only through XML inflation; an instance built in code never gets its state
        // views, and setStatus would then throw NullPointerException.
        build();
    }

    //加载好各种不同状态的视图
    private void build() {
        if (getChildCount() > 2) {
            contentView = getChildAt(2);//因为refreshLayout和statusRootLayout，所以内容的下标是2
            // Detached first because a view that still has a parent cannot be added to
            // statusRootLayout.
            removeViewAt(2);
        }

        loadingView = LayoutInflater.from(mContext).inflate(dataLoadingLayout,null);
        emptyView = LayoutInflater.from(mContext).inflate(dataEmptyLayout,null);
        errorView = LayoutInflater.from(mContext).inflate(dataErrorLayout,null);
        noNetworkView = LayoutInflater.from(mContext).inflate(dataNetErrorLayout,null);
        errorReloadBtn = errorView.findViewById(R.id.error_reload_btn);
        noNetWorkReloadBtn = noNetworkView.findViewById(R.id.no_network_reload_btn);
        // Must come after the inflations it depends on; in BUTTON mode both layouts need the
        // reload button ids, or findViewById returns null.
        setReloadClickArea(clickArea);
        if (contentView != null) {
            statusRootLayout.addView(contentView);
        }
        // Later children draw on top in a FrameLayout, so emptyView sits above the others.
        statusRootLayout.addView(loadingView);
        statusRootLayout.addView(errorView);
        statusRootLayout.addView(noNetworkView);
        statusRootLayout.addView(emptyView);

    }

    /**
     * 设置状态
     *
     * @param status LOADING  加载中
     *               SUCCESS  加载成功
     *               EMPTY  加载数据为空
     *               ERROR  加载数据失败
     *               NO_NETWORK  无网络
     */
    public void setStatus(int status) {
        // Saved before the switch, so an unrecognised status still changes getStatus and touch
        // blocking while leaving visibilities and the refresh indicator untouched.
        currentState = status;
        switch (status) {
            case LOADING:
                // CUSTOM passes false and shows loadingView; REFRESH passes true and hides
                // loadingView, so the inherited indicator is the only loading cue.
                setRefreshing(mLoadingStyle != LoadingStyle.CUSTOM);
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(mLoadingStyle != LoadingStyle.CUSTOM ? GONE : VISIBLE);
                }
                // These three views have no null check because build always assigns them before
                // any state change is expected.
                emptyView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                noNetworkView.setVisibility(GONE);
                break;
            case SUCCESS:
                // Each non-loading state stops the indicator, so it can't stay running after a
                // result arrives.
                setRefreshing(false);
                if (contentView != null) {
                    contentView.setVisibility(VISIBLE);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                emptyView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                noNetworkView.setVisibility(GONE);
                break;
            case EMPTY:
                setRefreshing(false);
                if (contentView != null) {
                    contentView.setVisibility(GONE);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                emptyView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                noNetworkView.setVisibility(GONE);
                break;
            case ERROR:
                setRefreshing(false);
                if (contentView != null) {
                    contentView.setVisibility(GONE);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                emptyView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                noNetworkView.setVisibility(GONE);
                break;
            case NO_NETWORK:
                setRefreshing(false);
                if (contentView != null) {
                    contentView.setVisibility(GONE);
                }
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                emptyView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                noNetworkView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed in LOADING, ERROR and NO_NETWORK, so super.onTouchEvent never
        // handles them then; SUCCESS, EMPTY and unknown values reach RefreshLayout.
        if (LOADING == currentState || ERROR == currentState || NO_NETWORK == currentState) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only four ids are reported: the roots matter in FULL mode if their layouts use
        // error_layout or no_network_layout as root ids, and the buttons matter in BUTTON mode.
        if (id == R.id.error_layout || id == R.id.error_reload_btn) {
            if (onReloadListener != null) {
                // Sends currentState as it is at tap time, so the listener can tell an error
                // reload from a no-network reload.
                onReloadListener.onReload(v, getStatus());
            }
        } else if (id == R.id.no_network_layout || id == R.id.no_network_reload_btn) {
            if (onReloadListener != null) {
                onReloadListener.onReload(v, getStatus());
            }
        }
    }

    public StatusViewRefreshLayout setReloadClickArea(@Area int area) {
        // Repeated calls add listeners without removing earlier ones, so switching modes at
        // runtime can leave both roots and buttons active.
        switch (area) {
            case FULL:
                errorView.setOnClickListener(this);
                noNetworkView.setOnClickListener(this);
                break;
            case BUTTON:
                errorReloadBtn.setOnClickListener(this);
                noNetWorkReloadBtn.setOnClickListener(this);
                break;
        }
        return this;
    }

    public StatusViewRefreshLayout setOnReloadListener(OnReloadListener mListener) {
        onReloadListener = mListener;
        return this;
    }


    /**
     * Returns this for chaining; call it before setStatus(LOADING) for the style to apply.
     */
    public StatusViewRefreshLayout setLoadingStyle(LoadingStyle loadingStyle) {
        this.mLoadingStyle = loadingStyle;
        return this;
    }

    public int getStatus() {
        return currentState;
    }

    /**
     * Null if no child was declared in XML.
     */
    public View getContentView() {
        return contentView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public View getNoNetworkView() {
        return noNetworkView;
    }

    public interface OnReloadListener {
        /**
         * 重新加载
         *
         * @param v      view
         * @param status 错误状态 ERROR or NO_NETWORK
         */
        void onReload(View v, int status);
    }
}
