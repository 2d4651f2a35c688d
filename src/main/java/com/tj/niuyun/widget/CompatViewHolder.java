/*
 * Adds nothing to RecyclerView.ViewHolder; it gives BaseRecyclerAdapter a concrete holder type to
 * create.
 */
package com.tj.niuyun.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * BaseRecyclerAdapter 的条目 ViewHolder，条目控件由 itemView.findViewById 取得
 */
public class CompatViewHolder extends RecyclerView.ViewHolder {

    public CompatViewHolder(View itemView) {
        super(itemView);
    }
}
