/*
 * Puts the fragment's list view into its listView field when the binding is built, and sets that
 * field back to null on unbind.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galtenia.tapp.R;
import com.pulltorefresh.PullToRefreshExpandableListView;

/**
 * Binds the views RouteParternersFragment looks up by @BindView.
 */
public class RouteParternersFragment_ViewBinding implements Unbinder {
  private RouteParternersFragment target;

  @UiThread
  public RouteParternersFragment_ViewBinding(final RouteParternersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if mine_partner_list is missing from the source view or is not
    // a PullToRefreshExpandableListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.mine_partner_list, "field 'listView'", PullToRefreshExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteParternersFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
