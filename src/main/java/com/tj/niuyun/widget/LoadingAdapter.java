/*
 * Declares a view-holder factory whose holder type each caller chooses.
 */
package com.tj.niuyun.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface LoadingAdapter {
    <VH extends RecyclerView.ViewHolder> VH onCreateViewHolder(ViewGroup parent, int viewType);
}
