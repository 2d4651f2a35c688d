/*
 * A SwipeRefreshLayout subclass with only the two standard constructors: one for building in code
 * and the AttributeSet one used when it is inflated from XML. It adds no behavior of its own.
 */
package com.cyvevo.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局的基类
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
