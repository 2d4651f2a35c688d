/*
 * ButterKnife binding for OilTradeRecordActivity. The constructor finds four views in source by id
 * and stores them in the target's fields, and unbind clears those fields again.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.FinalRecyclerView;

public class OilTradeRecordActivity_ViewBinding<T extends OilTradeRecordActivity> implements Unbinder {
  protected T target;

  public OilTradeRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is not in the layout
    // or the view has another type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", FinalRecyclerView.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", TextView.class);
  }

  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.swipe_refresh_layout = null;
    target.recycler_view = null;
    target.iv_empty = null;

    this.target = null;
  }
}
