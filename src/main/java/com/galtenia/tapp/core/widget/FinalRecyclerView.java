/*
 * Puts the parent FinalRecyclerView from another package under this package, with the three usual
 * view constructors each passing its arguments straight up; it adds no behavior.
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RecyclerView 加空视图、底部加载视图和条目点击（同 com.telbetra.oil.app.widget.FinalRecyclerView）
 */
public class FinalRecyclerView extends com.telbetra.oil.app.widget.FinalRecyclerView {

    public FinalRecyclerView(Context context) {
        super(context);
    }

    public FinalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
