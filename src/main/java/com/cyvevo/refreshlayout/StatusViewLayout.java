/*
 * Wraps a single XML child so it can be swapped with loading, empty, error and no-network views.
 * The constructor adds an inner FrameLayout and reads the layout resource ids from attributes.
 * onFinishInflate then calls build, which moves the XML child into that inner layout and inflates
 * the four state views beside it. setStatus records the state and sets visibilities so one view
 * shows, onTouchEvent swallows touches while loading, and onClick passes reload taps to an
 * OnReloadListener along with the current state. build must run before setStatus or
 * setReloadClickArea, because both dereference the inflated views.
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

public class StatusViewLayout extends FrameLayout implements View.OnClickListener {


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
     * Only setStatus(LOADING) reads this, so changing it affects the next such call and leaves the
     * current display as it is.
     */
    private LoadingStyle mLoadingStyle = LoadingStyle.CUSTOM;

    private Context mContext;

    public StatusViewLayout(Context context) {
        this(context,null);
    }

    public StatusViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Adding statusRootLayout here, before the XML children are inflated, puts it at index 0,
        // so the single XML child ends up at index 1, which build relies on.
        statusRootLayout = new FrameLayout(mContext);
        addView(statusRootLayout);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RefreshLayout);
        dataErrorLayout = typedArray.getResourceId(R.styleable.RefreshLayout_dataErrorLayout, R.layout.widget_error_view);
        dataLoadingLayout = typedArray.getResourceId(R.styleable.RefreshLayout_dataLoadingLayout, R.layout.widget_loading_view);
        dataEmptyLayout = typedArray.getResourceId(R.styleable.RefreshLayout_dataEmptyLayout, R.layout.widget_empty_view);
        dataNetErrorLayout = typedArray.getResourceId(R.styleable.RefreshLayout_dataNetErrorLayout, R.layout.widget_no_network_view);
        // Defaults to BUTTON; a value other than FULL or BUTTON later makes setReloadClickArea
        // attach no listener at all.
        clickArea = typedArray.getInt(R.styleable.RefreshLayout_reloadClickArea, BUTTON);
        typedArray.recycle();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The count includes statusRootLayout, so 2 means exactly one XML child; with no XML child
        // the check passes and contentView stays null.
        if (getChildCount() > 2) {
            throw new IllegalStateException(getClass().getSimpleName() +
                    " can host only one direct child");
        }
        // build is called only here, so an instance made with new StatusViewLayout(context) and
        // never inflated has no state views.
        build();
    }

    //加载好各种不同状态的视图
    private void build() {
        if (getChildCount() > 1) {
            contentView = getChildAt(1);//因为有statusRootLayout，所以内容的下标是1
            // The child must leave this layout before statusRootLayout.addView, since Android
            // rejects adding a view that already has a parent.
            removeViewAt(1);
        }

        // Inflated with a null root, so none of the four views is attached until the addView calls
        // below.
        loadingView = LayoutInflater.from(mContext).inflate(dataLoadingLayout,null);
        emptyView = LayoutInflater.from(mContext).inflate(dataEmptyLayout,null);
        errorView = LayoutInflater.from(mContext).inflate(dataErrorLayout,null);
        noNetworkView = LayoutInflater.from(mContext).inflate(dataNetErrorLayout,null);
        errorReloadBtn = errorView.findViewById(R.id.error_reload_btn);
        noNetWorkReloadBtn = noNetworkView.findViewById(R.id.no_network_reload_btn);
        // Must follow the inflation lines because it calls setOnClickListener on these views; in
        // BUTTON mode the error and no-network layouts must contain the two button ids, or
        // findViewById returns null.
        setReloadClickArea(clickArea);
        if (contentView != null) {
            statusRootLayout.addView(contentView);
        }
        // FrameLayout draws later children above earlier ones, so emptyView is topmost; until
        // setStatus runs, each view keeps the visibility given in its layout.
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
        // Stored even for unknown values; the default branch leaves every visibility unchanged,
        // but getStatus and onTouchEvent still see the new value.
        currentState = status;
        switch (status) {
            case LOADING:
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
                if (loadingView != null) {
                    // With LoadingStyle.REFRESH the loading view is hidden too, so LOADING leaves
                    // every view in this layout gone, content included.
                    loadingView.setVisibility(mLoadingStyle != LoadingStyle.CUSTOM ? GONE : VISIBLE);
                }
                // No null checks here: build assigns these three views, so calling setStatus
                // before onFinishInflate throws NullPointerException.
                emptyView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                noNetworkView.setVisibility(GONE);
                break;
            case SUCCESS:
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
        // Returning true consumes every touch that reaches this layout while loading, so super
        // never handles it; all other states fall through to FrameLayout.
        if (LOADING == currentState) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // In FULL mode the listener sits on the layout roots, so a tap is reported only if that
        // root's id is error_layout or no_network_layout; in BUTTON mode the reload button ids
        // match.
        if (id == R.id.error_layout || id == R.id.error_reload_btn) {
            if (onReloadListener != null) {
                // The status passed is currentState at tap time, not a value fixed by which view
                // was tapped.
                onReloadListener.onReload(v, getStatus());
            }
        } else if (id == R.id.no_network_layout || id == R.id.no_network_reload_btn) {
            if (onReloadListener != null) {
                onReloadListener.onReload(v, getStatus());
            }
        }
    }

    public StatusViewLayout setReloadClickArea(@Area int area) {
        // Listeners are only added, never removed: calling FULL after BUTTON leaves both the
        // buttons and the roots routed to onClick.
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

    public StatusViewLayout setOnReloadListener(OnReloadListener mListener) {
        onReloadListener = mListener;
        return this;
    }


    public StatusViewLayout setLoadingStyle(LoadingStyle loadingStyle) {
        this.mLoadingStyle = loadingStyle;
        return this;
    }

    public int getStatus() {
        return currentState;
    }

    /**
     * Null when the layout was declared without a child.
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
