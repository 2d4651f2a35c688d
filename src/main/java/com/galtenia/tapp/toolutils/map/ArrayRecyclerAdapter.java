/*
 * Adds nothing to com.tj.niuyun.widget.ArrayRecyclerAdapter: the constructor passes the context
 * and the item layout id straight to it.
 */
package com.galtenia.tapp.toolutils.map;

import android.content.Context;
import android.support.annotation.LayoutRes;

/**
 * 列表数据加一个条目布局的 RecyclerView 适配器（同 com.tj.niuyun.widget.ArrayRecyclerAdapter）
 */
public abstract class ArrayRecyclerAdapter<T> extends com.tj.niuyun.widget.ArrayRecyclerAdapter<T> {

    public ArrayRecyclerAdapter(Context context, @LayoutRes int layoutId) {
        super(context, layoutId);
    }
}
