/*
 * Lets an XListView sit inside a ScrollView by measuring it tall enough to show every row, so the
 * outer view does all the scrolling.
 */
package com.galtenia.tapp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在 ScrollView 里的 XListView：测量出所有行，整个列表随外层一起滚动
 */
public class XScorllListView extends XListView {

    public XScorllListView(Context context) {
        super(context);
    }

    public XScorllListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST limit of Integer.MAX_VALUE >> 2 still fits the size bits of a MeasureSpec,
        // and it makes ListView measure all rows and take their total height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
