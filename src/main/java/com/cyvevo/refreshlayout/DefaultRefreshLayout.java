/*
 * A pull-to-refresh layout that adds nothing to StatusViewRefreshLayout; both constructors pass
 * straight to the parent.
 */
package com.cyvevo.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 使用默认状态视图（加载中、空、错误、无网络）的下拉刷新布局
 */
public class DefaultRefreshLayout extends StatusViewRefreshLayout {

    public DefaultRefreshLayout(Context context) {
        super(context);
    }

    public DefaultRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
