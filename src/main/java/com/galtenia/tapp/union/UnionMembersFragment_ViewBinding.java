/*
 * Binds the required mine_list_view of an UnionMembersFragment into list_view, throwing during
 * construction if the layout lacks it; unbind nulls the field, and because it clears target first,
 * a second call throws an IllegalStateException.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.view.XListView;

public class UnionMembersFragment_ViewBinding implements Unbinder {
  private UnionMembersFragment target;

  @UiThread
  public UnionMembersFragment_ViewBinding(UnionMembersFragment target, View source) {
    this.target = target;

    target.list_view = Utils.findRequiredViewAsType(source, R.id.mine_list_view, "field 'list_view'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionMembersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view = null;
  }
}
