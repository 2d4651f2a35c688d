package com.tj.niuyun.widget;

import android.content.Context;

/**
 * 列表分隔线; orientation 取 RecyclerView 的方向值 (0 横向, 1 纵向)
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
