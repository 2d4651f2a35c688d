/*
 * Binds the four views of OilCardRechargeRecordActivity from the layout root into its fields by
 * id, and clears them again on unbind. Each lookup is required, so construction fails if an id is
 * missing or holds a different view type. Because unbind nulls target, a second unbind throws.
 */
package com.galtenia.tapp.refactor.ui.oilcard;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;

public class OilCardRechargeRecordActivity_ViewBinding<T extends OilCardRechargeRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OilCardRechargeRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mytoolbar, "field 'toolbar'", MyToolBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.tvRechargeRecordCount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_record_count, "field 'tvRechargeRecordCount'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.rv = null;
    target.swipe = null;
    target.tvRechargeRecordCount = null;

    // Clearing target records that the bindings are gone, which the null check above relies on.
    this.target = null;
  }
}
