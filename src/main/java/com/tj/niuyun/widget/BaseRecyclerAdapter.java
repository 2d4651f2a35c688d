/*
 * Creates each row's CompatViewHolder by inflating getItemLayout(viewType) against parent with
 * attachToRoot false, so the parent's layout params apply while RecyclerView attaches the row
 * itself; subclasses bind and count items.
 */
package com.tj.niuyun.widget;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 按 getItemLayout 的布局生成条目的适配器，子类只负责绑定数据
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<CompatViewHolder> {

    @Override
    public CompatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompatViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false));
    }

    @LayoutRes
    public abstract int getItemLayout(int viewType);
}
