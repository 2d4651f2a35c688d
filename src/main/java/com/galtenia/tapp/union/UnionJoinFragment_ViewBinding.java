/*
 * Binds the required mine_list_view of an UnionJoinFragment into its list_view field, throwing if
 * the layout lacks it; unbind nulls that field, and a second unbind throws an
 * IllegalStateException.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.view.XListView;

public class UnionJoinFragment_ViewBinding implements Unbinder {
  private UnionJoinFragment target;

  @UiThread
  public UnionJoinFragment_ViewBinding(UnionJoinFragment target, View source) {
    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.mine_list_view, "field 'list_view'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionJoinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
  }
}
