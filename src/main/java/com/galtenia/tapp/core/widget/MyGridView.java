/*
 * A GridView that measures itself tall enough to show every item instead of scrolling, which suits
 * placing it inside another scrolling container.
 */
package com.galtenia.tapp.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    // 按最大高度测量，使全部条目都显示出来
    @Override
    public void onMeasure(int widthMeasureSpec,int heightMeasureSpec){
        // A measure spec keeps its mode in the top two bits, so the size has to fit in the
        // remaining 30. Shifting MAX_VALUE right by two keeps it within that range while still
        // acting as an effectively unbounded AT_MOST limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,expandSpec);
    }
}
