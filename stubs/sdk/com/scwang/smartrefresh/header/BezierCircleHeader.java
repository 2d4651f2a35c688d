// Stand-in for SmartRefreshLayout's BezierCircleHeader (com.scwang.smartrefresh), which no registry serves:
// a coloured band with a progress indicator shown while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class BezierCircleHeader extends FrameLayout implements RefreshHeader {

    public BezierCircleHeader(Context context) {
        super(context);
        setBackgroundColor(0xFF3F51B5);
        ProgressBar progress = new ProgressBar(context);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }

    @Override
    public View getView() {
        return this;
    }
}
